/*
 * Queries the payment status of one out_trade_no on a worker thread. CarWashApi.checkPay builds
 * the task, and call() posts the number plus the stored user's token. The JSON reply is parsed
 * into a User through CheckPayTypeToken and then handed to CheckPayCallback.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class CheckPayTask implements Callable {
	final CarWashApi owner;
	final String outTradeNo;

    CheckPayTask(CarWashApi api, String outTradeNo) {
        this.owner = api;
		this.outTradeNo = outTradeNo;
	}
    
    public  Object call() {
	    return sendRequest();
	}

    public  ApiResult<User> sendRequest() {
    	ApiResult<User> result = new ApiResult<User>("checkPay");
        try
        {
        	HashMap<String, String> params = new HashMap<String, String>();
        
          params.put("out_trade_no", outTradeNo);
		  
      	  Logger.logError("checkPay:req:" + params.toString());
		  // The token is attached only when a user is stored; when there is no user, the request
		  // still goes out without it.
		  User user = AppHelper.loadUser();
      	  if (user != null) {
      		  params.put("token",user.getToken());
      	  }
          String res = HttpUtil.post2("http://203.0.113.10:8080/third/pay/checkPay", params);
          Logger.logError("checkPay:res:" + res);
          ApiResponseParser.parseResponse(result, res, new CheckPayTypeToken(this).getType());
        } catch (Throwable error) {
        	error.printStackTrace();
        	result.setCode(0);
     		result.setError(error);
     		ErrorHandler.handle(BaseApplication.getInstance(), result);
        }
        return result;
	}
}
