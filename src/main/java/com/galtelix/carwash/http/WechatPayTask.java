/*
 * Requests WeChat Pay parameters for a recharge or an order on a worker thread.
 * CarWashApi.requestWechatPay builds the task and pairs it with WechatPayCallback. Unlike the
 * other tasks, call() posts the fields and then reads the JSON reply itself: state and msg fill
 * the result, and on success the data object becomes a WePay. Errors of any kind end up as code 0
 * with the error attached.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.bean.WePay;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONObject;

class WechatPayTask implements Callable {
	final CarWashApi owner;
	final String requestType,memberId,money,present,configType,carId,
	carWashId, serviceId, serviceMode, serviceTime, serviceAddr,
	requiry, codeId, longitude, latitude,serviceType,remainder;

    /**
     * Every parameter is a String, so the compiler cannot catch a swapped argument.
     * CarWashApi.requestWechatPay passes config_type fifth and myMoney last as remainder.
     */
    WechatPayTask(CarWashApi api, String requestType,String m_id,
			String amount, String present, String configType,
			String car_id, String car_wash_id, String service_id,
			String service_mode, String service_time, String service_addr,
			String requiry, String codeId, String longitude, String latitude,
			String service_type,String remainder) {
		this.owner = api;
		this.requestType = requestType;
		this.memberId = m_id;
		this.money = amount;
		this.present = present;
		this.configType = configType;
		this.carId = car_id;
		this.carWashId = car_wash_id;
		this.serviceId = service_id;
		this.serviceMode = service_mode;
		this.serviceTime = service_time;
		this.serviceAddr = service_addr;
		this.requiry = requiry;
		this.codeId = codeId;
		this.longitude = longitude;
		this.latitude = latitude;
		this.serviceType = service_type;
		this.remainder = remainder;
	}
    
    public  Object call() {
	    return sendRequest();
	}

    public  ApiResult<WePay> sendRequest() {
    	ApiResult<WePay> result = new ApiResult<WePay>("requestWechat");
        try
        {
        	HashMap<String, String> params = new HashMap<String, String>();
        
    	    // "0" sends type recharge and "1" sends type order; any other requestType leaves out
    	    // the type key.
    	    if("0".equals(requestType)){
    			params.put("type", "recharge");
    	    }else if("1".equals(requestType)){
    	    	params.put("type", "order");
    	    }
    	    
          params.put("member_id", this.memberId);
          params.put("money",money);
          params.put("present",present);
          params.put("config_type", this.configType);
          params.put("car_id",carId);
          params.put("car_wash_id", carWashId);
          params.put("service_id",serviceId);
          params.put("service_mode", serviceMode);
          params.put("service_time", serviceTime);
          params.put("service_addr", serviceAddr);
          params.put("requiry", requiry);
	      params.put("code_id", codeId);
	      params.put("longitude", longitude);
	      params.put("latitude", this.latitude);
	      params.put("service_type", serviceType);
	      params.put("remainder", remainder);
		  
      	  Logger.logError("requestWechat:req:" + params.toString());
		  User user = AppHelper.loadUser();
      	  if (user != null) {
      		  params.put("token",user.getToken());
      	  }
          String res = HttpUtil.post2("http://203.0.113.10:8080/third/pay/tenPay/request", params);
          Logger.logError("requestWechat:res:" + res);
          // The JSONObject constructor throws on a body that is not a JSON object, and the catch
          // below turns that into code 0.
          JSONObject obj = new JSONObject(res);
          // A reply without state gets code -1, which stays distinct from the 0 used for caught
          // exceptions.
          result.setCode(obj.optInt("state",-1));
          result.setMessage(obj.optString("msg"));
          if(result.isSuccess()){
        	 // The data object is parsed twice: Gson builds the WePay, and fastjson separately
        	 // reads the package field so it can be stored through setWxpackage.
        	 WePay wePay = ApiResponseParser.gson.fromJson(obj.getString("data"), WePay.class);
        	 com.alibaba.fastjson.JSONObject o = com.alibaba.fastjson.JSONObject.parseObject(obj.getString("data"));
        	 // If data has no package key, getString returns null and wxpackage is set to null.
        	 String pack = o.getString("package");
        	 wePay.setWxpackage(pack);
        	 result.setData(wePay);
          }
        } catch (Throwable error) {
        	error.printStackTrace();
        	result.setCode(0);
     		result.setError(error);
     		ErrorHandler.handle(BaseApplication.getInstance(), result);
        }
        return result;
	}
}
