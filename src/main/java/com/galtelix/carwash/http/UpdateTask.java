/*
 * Posts the update check request, whose only other content is the stored user's token, then logs
 * the request and response. The reply is parsed as one Update into an ApiResult named update.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.Update;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class UpdateTask implements Callable {

	final ApiClient api;

	UpdateTask(ApiClient api) {
		this.api = api;
	}

	@Override
	public Object call(){
		return requestUpdate();
	}

	public ApiResult<Update> requestUpdate() {
		ApiResult<Update> result = new ApiResult<>("update");
		try {
			HashMap params = new HashMap<>();
			// The same constant app_type "1" is sent on every check; the request takes no caller
			// arguments.
			params.put("app_type", "1");
			User user = AppHelper.loadUser();
			// If no user is stored, the check is sent without a token.
			if (user != null) {
				params.put("token", user.getToken());
			}
			// keep the session token out of the log
			HashMap loggedParams = new HashMap(params);
			// Removing the token from the copy keeps it in the posted params.
			loggedParams.remove("token");
			Logger.logError("update:req:"+loggedParams.toString());
			String json = HttpUtil.post2("http://203.0.113.10:8080/system/service/check", params);
			Logger.logError("update:res:"+json);
			// UpdateTypeToken has the parser read the data as one Update.
			ApiResponseParser.parseResponse(result, json, new UpdateTypeToken(this).getType());
		} catch (Throwable error) {
			error.printStackTrace();
			// A failure sets code 0 and stores the error before ErrorHandler sees the result.
			result.setCode(0);
			result.setError(error);
			ErrorHandler.handle(BaseApplication.getInstance(), result);
		}
		return result;
	}
	
}
