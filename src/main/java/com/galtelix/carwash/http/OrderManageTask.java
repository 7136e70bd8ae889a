/*
 * Creates, cancels or rates an order through one endpoint, with the operation chosen by opType.
 * CarWashApi.manageOrder builds the task with every order field and pairs it with UserCallback. On
 * a worker thread, call() posts the fields with the stored token if there is one, and parses the
 * reply data as a User through OrderManageTypeToken. Failures come back inside the result with
 * code 0 rather than as exceptions.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class OrderManageTask implements Callable {
	final CarWashApi owner;
	
	/**
	 * Apart from opType, which is mapped, all seventeen other values go into every request
	 * whatever the operation. Fields that do not apply, such as orderId when creating an order,
	 * reach the server exactly as the caller passed them.
	 */
	final String opType,orderId,carWashId,memberId,carId,payType,payMoney,outTradeNo,requiry,
	serviceAddr,serviceTime,serviceMode,serviceId,serviceType,reason,codeId,longitude,latitude;

    OrderManageTask(CarWashApi api,
    		String opType,
    		String orderId,
    		String carWashId,
    		String m_id,
    		String carId,
    		String payType,
    		String payMoney,
    		String outTradeNo,
    		String requiry,
    		String service_addr,
    		String service_time,
    		String service_mode,
    		String service_id,
    		String service_type,
    		String reason,
    		String code_id,
    		String longitude,
    		String latitude
		 ) {
	    this.owner = api;
		this.opType = opType;
		this.orderId = orderId;
		this.carWashId = carWashId;
		this.memberId = m_id;
		this.carId = carId;
		this.payType = payType;
		this.payMoney = payMoney;
		this.outTradeNo = outTradeNo;
		this.requiry = requiry;
		this.serviceAddr = service_addr;
		this.serviceTime = service_time;
		this.serviceMode = service_mode;
		this.serviceId = service_id;
		this.serviceType = service_type;
		this.reason = reason;
		this.codeId = code_id;
		this.longitude = longitude;
		this.latitude = latitude;
	}

    public  Object call() {
	    return sendRequest();
	}

    public  ApiResult<User> sendRequest() {
    	ApiResult<User> result = new ApiResult<User>("order");
        try
        {
        	HashMap<String, String> params = new HashMap<String, String>();
        
    	    // opType maps "0" to new, "1" to cancel and "2" to evaluation. For any other value,
    	    // including null, no op_type key is added and the request goes out without it.
    	    if("0".equals(opType)){
    			params.put("op_type", "new");
    	    }else if("1".equals(opType)){
    	    	params.put("op_type", "cancel");
    	    }else if("2".equals(opType)){
    	    	params.put("op_type", "evaluation");
    	    }
    	    
          params.put("order_id", orderId);
          params.put("car_wash_id", this.carWashId);
          params.put("member_id",this.memberId);
          params.put("car_id", this.carId);
	      params.put("pay_type", payType);
	      params.put("pay_money", payMoney);
	      params.put("out_trade_no",outTradeNo);
	      params.put("requiry", requiry);
	      params.put("service_addr", serviceAddr);
	      params.put("service_time",serviceTime);
	      params.put("service_mode", serviceMode);
	      params.put("service_id", serviceId);
	      params.put("service_type", serviceType);
	      params.put("reason", reason);
		  params.put("code_id", codeId);
		  params.put("longitude",longitude);
		  params.put("latitude", latitude);
		  
      	  Logger.logError("order:req:" + params.toString());
		  User user = AppHelper.loadUser();
      	  if (user != null) {
      		  params.put("token",user.getToken());
      	  }
          String res = HttpUtil.post2("http://203.0.113.10:8080/order/service/manage", params);
          Logger.logError("order:res:" + res);
          ApiResponseParser.parseResponse(result, res, new OrderManageTypeToken(this).getType());
        } catch (Throwable error) {
        	error.printStackTrace();
        	result.setCode(0);
     		result.setError(error);
     		ErrorHandler.handle(BaseApplication.getInstance(), result);
        }
        return result;

	}
}
