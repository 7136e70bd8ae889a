/*
 * Submits a complaint about an order at a car wash on a worker thread. CarWashApi.submitComplaint
 * creates the task and pairs it with ShareUrlCallback. call() posts the car wash, order, member
 * and complaint text, and the reply data is parsed as a ShareUrl through ComplaintTypeToken.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.ShareUrl;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class ComplaintTask implements Callable {
	final CarWashApi owner;
	/**
	 * Fields are fixed at construction, and null values are still put into the map and passed to
	 * HttpUtil.post2 unchanged.
	 */
	final String carWashId, orderId, memberId,content;

      ComplaintTask(CarWashApi api, String carWashId,
			String orderId, String memberId, String content) {
          this.owner = api;
          this.carWashId = carWashId;
          this.orderId = orderId;
          this.memberId = memberId;
          this.content = content;
	}
    
    public  Object call() {
	    return sendRequest();
	}

    public  ApiResult<ShareUrl> sendRequest() {
    	ApiResult<ShareUrl> result = new ApiResult<ShareUrl>("complaint");
        try
        {
        	HashMap<String, String> params = new HashMap<String, String>();
        
          params.put("car_wash_id", carWashId);
          params.put("order_id", orderId);
          params.put("member_id",memberId);
          params.put("content", content);
		  
      	  Logger.logError("complaint:req:" + params.toString());
		  // The token is read at send time rather than at construction, so it comes from whichever
		  // user is stored when the worker runs.
		  User user = AppHelper.loadUser();
      	  if (user != null) {
      		  params.put("token",user.getToken());
      	  }
          String res = HttpUtil.post2("http://203.0.113.10:8080/complaint/service/order/new", params);
          Logger.logError("complaint:res:" + res);
          ApiResponseParser.parseResponse(result, res, new ComplaintTypeToken(this).getType());
        } catch (Throwable error) {
        	error.printStackTrace();
        	result.setCode(0);
     		result.setError(error);
     		ErrorHandler.handle(BaseApplication.getInstance(), result);
        }
        return result;
	}
}
