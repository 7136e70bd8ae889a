/*
 * Fetches a member's nanny order for a given position on a worker thread. CarWashApi.getNannyOrder
 * builds the task, and call() posts the member id, longitude and latitude plus any stored token.
 * The reply is parsed into a NannyOrder and delivered through NannyOrderCallback.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.NannyOrder;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class NannyOrderTask implements Callable {
	final CarWashApi owner;
	final String memberId,longitude,latitude;

      NannyOrderTask(CarWashApi api, String memberId,
			String longitude, String latitude) {
          this.owner = api;
		  this.memberId = memberId;
		  this.longitude = longitude;
		  this.latitude = latitude;
	}
    
    public  Object call() {
	    return sendRequest();
	}

    public  ApiResult<NannyOrder> sendRequest() {
    	ApiResult<NannyOrder> result = new ApiResult<NannyOrder>("getNannyOrder");
        try
        {
        	HashMap<String, String> params = new HashMap<String, String>();
        
          // Coordinates are sent as the strings the caller passed, and nothing here checks their
          // format or range.
          params.put("member_id", memberId);
          params.put("longitude", longitude);
          params.put("latitude",latitude);
		  
      	  Logger.logError("getNannyOrder:req:" + params.toString());
		  User user = AppHelper.loadUser();
      	  if (user != null) {
      		  params.put("token",user.getToken());
      	  }
          String res = HttpUtil.post2("http://203.0.113.10:8080/order/service/getNannyOrder", params);
          Logger.logError("getNannyOrder:res:" + res);
          // The TypeToken subclass supplies the NannyOrder type to the parser.
          ApiResponseParser.parseResponse(result, res, new NannyOrderTypeToken(this).getType());
        } catch (Throwable error) {
        	error.printStackTrace();
        	result.setCode(0);
     		result.setError(error);
     		ErrorHandler.handle(BaseApplication.getInstance(), result);
        }
        return result;

	}
}
