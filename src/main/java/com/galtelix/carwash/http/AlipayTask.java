/*
 * Builds and posts the Alipay prepay request on a worker thread. CarWashApi.requestAlipay creates
 * the task with the order or recharge details, AsyncRunner runs call(), and the resulting
 * ApiResult<Void> then reaches AlipayCallback. Only the status of the reply is parsed into the
 * result, so no data payload is kept. A failure of any kind, including a bad or missing reply,
 * ends up in that same result with code 0 instead of being thrown.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class AlipayTask implements Callable {
	final CarWashApi owner;
	/**
	 * All values are captured once at construction and only read by sendRequest, so one task
	 * instance always posts the same set of values.
	 */
	final String outTradeNo,totalFee,subject,memberId,opType,present,configType,remainder,carId,serviceId,
	serviceMode,serviceTime,serviceAddr,requiry,codeId,longitude,latitude,carWashId,serviceType;

    AlipayTask(CarWashApi api, String out_trade_no,
			String total_fee, String subject, String m_id, String opType,
			String present, String configType, String remainder,String car_id,
			String service_id, String service_mode,
			String service_time, String service_addr, String requiry,
			String codeId, String longitude, String latitude,
			String car_wash_id, String service_type) {
		this.owner = api;
		this.outTradeNo = out_trade_no;
		this.totalFee = total_fee;
		this.subject = subject;
		this.memberId = m_id;
		this.opType = opType;
		this.present = present;
		this.configType = configType;
		this.remainder = remainder;
		this.carId = car_id;
		this.serviceId = service_id;
		this.serviceMode = service_mode;
		this.serviceTime = service_time;
		this.serviceAddr = service_addr;
		this.requiry = requiry;
		this.codeId = codeId;
		this.longitude = longitude;
		this.latitude = latitude;
		this.carWashId = car_wash_id;
		this.serviceType = service_type;
	}
    
    /**
     * This is the entry point for the executor; because Callable is used as a raw type, the
     * ApiResult is returned as a plain Object.
     */
    public  Object call() {
	    return sendRequest();
	}

    public  ApiResult<Void> sendRequest() {
    	ApiResult<Void> result = new ApiResult<Void>("requestAlipay");
        try
        {
        	HashMap<String, String> params = new HashMap<String, String>();
        
          params.put("out_trade_no", outTradeNo);
          params.put("total_fee",this.totalFee);
          params.put("subject",subject);
          params.put("member_id",memberId);
          // opType is translated, not sent as is: "0" becomes recharge and "1" becomes order. Any
          // other value, including null, leaves op_type out of the request.
          if("0".equals(this.opType)){
        	  params.put("op_type", "recharge");
          }else if("1".equals(this.opType)){
        	  params.put("op_type", "order");
          }
          params.put("present",present);
          params.put("config_type", configType);
          params.put("remainder",remainder);
          params.put("car_id",carId);
          params.put("service_id", serviceId);
          params.put("service_mode", serviceMode);
          params.put("service_time",serviceTime);
          params.put("service_addr",serviceAddr);
          params.put("requiry", requiry);
          params.put("code_id", this.codeId);
          params.put("longitude",longitude);
          params.put("latitude", latitude);
          params.put("car_wash_id", carWashId);
          params.put("service_type", this.serviceType);
		  
      	  // The map is logged before the token is added, so the token is not part of this log
      	  // line.
      	  Logger.logError("requestAlipay:req:" + params.toString());
		  User user = AppHelper.loadUser();
      	  if (user != null) {
      		  params.put("token",user.getToken());
      	  }
          String res = HttpUtil.post2("http://203.0.113.10:8080/third/pay/alipay/prepay", params);
          Logger.logError("requestAlipay:res:" + res);
          // This uses parseStatus rather than parseResponse with a type token, which fits the Void
          // data type.
          ApiResponseParser.parseStatus(result, res);
        } catch (Throwable error) {
        	error.printStackTrace();
        	result.setCode(0);
     		result.setError(error);
     		ErrorHandler.handle(BaseApplication.getInstance(), result);
        }
        return result;
	}
}
