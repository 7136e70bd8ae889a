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

    CheckPayTask(CarWashApi paramCarWashApi, String outTradeNo) {
        this.owner = paramCarWashApi;
		this.outTradeNo = outTradeNo;
	}
    
    public  Object call() {
	    return sendRequest();
	}

    public  ApiResult<User> sendRequest() {
    	ApiResult<User> result = new ApiResult<User>("checkPay");
        try
        {
        	HashMap<String, String> localHashMap = new HashMap<String, String>();
        
          localHashMap.put("out_trade_no", outTradeNo);
		  
      	  Logger.logError("checkPay:req:" + localHashMap.toString());
		  User user = AppHelper.loadUser();
      	  if (user != null) {
      		  localHashMap.put("token",user.getToken());
      	  }
          String res = HttpUtil.post2("http://203.0.113.10:8080/third/pay/checkPay", localHashMap);
          Logger.logError("checkPay:res:" + res);
          ApiResponseParser.parseResponse(result, res, new CheckPayTypeToken(this).getType());
        } catch (Throwable localThrowable) {
        	localThrowable.printStackTrace();
        	result.setCode(0);
     		result.setError(localThrowable);
     		ErrorHandler.handle(BaseApplication.getInstance(), result);
        }
        return result;
	}
}
