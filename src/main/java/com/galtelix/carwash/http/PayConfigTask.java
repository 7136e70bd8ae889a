/*
 * Posts the payment configuration request, which carries only the stored user's token, then logs
 * the request and response. The reply is parsed as one PayConfig into an ApiResult named
 * getPayConfig.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.PayConfig;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class PayConfigTask implements Callable {

	final CarWashApi dispatcher;

	PayConfigTask(CarWashApi dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public Object call(){
		return requestPayConfig();
	}

	public ApiResult<PayConfig> requestPayConfig() {
		ApiResult<PayConfig> result = new ApiResult<>("getPayConfig");
		try {
			// The only parameter this request ever adds is the token.
			HashMap params = new HashMap<>();
			User user = AppHelper.loadUser();
			// If no user is stored, params stays empty and the post carries no parameters at all.
			if (user != null) {
				params.put("token", user.getToken());
			}
			// keep the session token out of the log
			HashMap loggedParams = new HashMap(params);
			// The token is removed only from the logged copy, so an empty map is logged whether or
			// not a user exists.
			loggedParams.remove("token");
			Logger.logError("getPayConfig:req:"+loggedParams.toString());
			String json = HttpUtil.post2("http://203.0.113.10:8080/third/pay/config", params);
			Logger.logError("getPayConfig:res:"+json);
			// PayConfigTypeToken has the parser read the data as one PayConfig.
			ApiResponseParser.parseResponse(result, json, new PayConfigTypeToken(this).getType());
		} catch (Throwable error) {
			error.printStackTrace();
			// A failure sets code 0 and stores the error for ErrorHandler.
			result.setCode(0);
			result.setError(error);
			ErrorHandler.handle(BaseApplication.getInstance(), result);
		}
		return result;
	}
	
}
