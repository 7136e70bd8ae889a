/*
 * Asks the server to send a verification code to a phone, passing the verify type, user type,
 * numeric code type and the stored user's token. It logs the request and response and reads only
 * the status into an ApiResult named getVerifyCode, whose data type is Void.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class VerifyCodeTask implements Callable {

	final ApiClient api;
	final String phone;
	final String verifyType;
	final String userType;
	/**
	 * Holds the paramType from ApiClient.getVerifyCode, which also reaches that request's
	 * callback.
	 */
	final int codeType;

	VerifyCodeTask(ApiClient api, String phone, String verifyType, String userType, int codeType) {
		this.api = api;
		this.phone = phone;
		this.verifyType = verifyType;
		this.userType = userType;
		this.codeType = codeType;
	}

	@Override
	public Object call(){
		return requestVerifyCode();
	}

	public ApiResult<Void> requestVerifyCode() {
		ApiResult<Void> result = new ApiResult<>("getVerifyCode");
		try {
			HashMap params = new HashMap<>();
			params.put("phone", phone);
			params.put("verify_type", verifyType);
			params.put("user_type", userType);
			// The int is turned into a string by concatenation, for example 2 becomes "2".
			params.put("code_type", "" + codeType);
			User user = AppHelper.loadUser();
			// If no user is stored, the code is requested without a token.
			if (user != null) {
				params.put("token", user.getToken());
			}
			// keep the session token out of the log
			HashMap loggedParams = new HashMap(params);
			// Only the logged copy loses the token; params, which is posted, keeps it.
			loggedParams.remove("token");
			Logger.logError("getVerifyCode:req:"+loggedParams.toString());
			String json = HttpUtil.post2("http://203.0.113.10:8080/code/service/get", params);
			Logger.logError("getVerifyCode:res:"+json);
			// parseStatus takes no type, because the result carries no data to read.
			ApiResponseParser.parseStatus(result, json);
		} catch (Throwable error) {
			error.printStackTrace();
			// A posting or parsing failure sets code 0 and stores the error, so the returned
			// result reports failure.
			result.setCode(0);
			result.setError(error);
			ErrorHandler.handle(BaseApplication.getInstance(), result);
		}
		return result;
	}
	
}
