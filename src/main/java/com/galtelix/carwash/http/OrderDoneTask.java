/*
 * Marks an order as done and posts its score, review text and phone number on a worker thread.
 * CarWashApi.completeOrder creates the task. call() sends the request with the stored token when
 * there is one, and the reply data is parsed as a ShareUrl through OrderDoneTypeToken before
 * OrderDoneCallback receives it.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.ShareUrl;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class OrderDoneTask implements Callable {
	final CarWashApi owner;
	/**
	 * score is kept as a string and sent unchanged; no numeric range is enforced here.
	 */
	final String carWashId, orderId, score,content,phone;

      OrderDoneTask(CarWashApi api, String car_wash_id,
			String order_id, String score, String content, String phone) {
          this.owner = api;
		  this.carWashId = car_wash_id;
		  this.orderId = order_id;
		  this.score = score;
		  this.content = content;
		  this.phone = phone;
	}
    
    public  Object call() {
	    return sendRequest();
	}

    public  ApiResult<ShareUrl> sendRequest() {
    	ApiResult<ShareUrl> result = new ApiResult<ShareUrl>("doneOrdor");
        try
        {
        	HashMap<String, String> params = new HashMap<String, String>();
        
          params.put("car_wash_id", carWashId);
          params.put("order_id", orderId);
          params.put("score",score);
          params.put("content", content);
          params.put("phone",phone);
		  
      	  // The log line is written before the token is put into the map, so it holds only the
      	  // order fields.
      	  Logger.logError("doneOrdor:req:" + params.toString());
		  User user = AppHelper.loadUser();
      	  if (user != null) {
      		  params.put("token",user.getToken());
      	  }
          String res = HttpUtil.post2("http://203.0.113.10:8080/order/service/done", params);
          Logger.logError("doneOrdor:res:" + res);
          ApiResponseParser.parseResponse(result, res, new OrderDoneTypeToken(this).getType());
        } catch (Throwable error) {
        	error.printStackTrace();
        	result.setCode(0);
     		result.setError(error);
     		ErrorHandler.handle(BaseApplication.getInstance(), result);
        }
        return result;

	}
}
