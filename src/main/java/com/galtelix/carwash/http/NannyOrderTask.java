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

      NannyOrderTask(CarWashApi paramCarWashApi, String memberId,
			String longitude, String latitude) {
          this.owner = paramCarWashApi;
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
        	HashMap<String, String> localHashMap = new HashMap<String, String>();
        
          localHashMap.put("member_id", memberId);
          localHashMap.put("longitude", longitude);
          localHashMap.put("latitude",latitude);
		  
      	  Logger.logError("getNannyOrder:req:" + localHashMap.toString());
		  User user = AppHelper.loadUser();
      	  if (user != null) {
      		  localHashMap.put("token",user.getToken());
      	  }
          String res = HttpUtil.post2("http://203.0.113.10:8080/order/service/getNannyOrder", localHashMap);
          Logger.logError("getNannyOrder:res:" + res);
          ApiResponseParser.parseResponse(result, res, new NannyOrderTypeToken(this).getType());
        } catch (Throwable localThrowable) {
        	localThrowable.printStackTrace();
        	result.setCode(0);
     		result.setError(localThrowable);
     		ErrorHandler.handle(BaseApplication.getInstance(), result);
        }
        return result;

	}
}
