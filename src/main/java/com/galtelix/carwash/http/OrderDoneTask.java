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
	final String carWashId, orderId, score,content,phone;

      OrderDoneTask(CarWashApi paramCarWashApi, String car_wash_id,
			String order_id, String score, String content, String phone) {
          this.owner = paramCarWashApi;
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
        	HashMap<String, String> localHashMap = new HashMap<String, String>();
        
          localHashMap.put("car_wash_id", carWashId);
          localHashMap.put("order_id", orderId);
          localHashMap.put("score",score);
          localHashMap.put("content", content);
          localHashMap.put("phone",phone);
		  
      	  Logger.logError("doneOrdor:req:" + localHashMap.toString());
		  User user = AppHelper.loadUser();
      	  if (user != null) {
      		  localHashMap.put("token",user.getToken());
      	  }
          String res = HttpUtil.post2("http://203.0.113.10:8080/order/service/done", localHashMap);
          Logger.logError("doneOrdor:res:" + res);
          ApiResponseParser.parseResponse(result, res, new OrderDoneTypeToken(this).getType());
        } catch (Throwable localThrowable) {
        	localThrowable.printStackTrace();
        	result.setCode(0);
     		result.setError(localThrowable);
     		ErrorHandler.handle(BaseApplication.getInstance(), result);
        }
        return result;

	}
}
