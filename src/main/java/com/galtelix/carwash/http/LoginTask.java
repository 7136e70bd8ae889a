/*
 * Performs the login post. fetchLogin, run via call(), combines fixed app fields, the version
 * name, the install-channel metadata, the login name, token and verification code, and
 * AppHelper.pendingTitle into form parameters. It then decodes the reply into a User. Unlike the
 * other tasks it sends the caller's token rather than the saved user's, and it posts through
 * postWithTimeout with 30.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class LoginTask implements Callable {

	LoginTask(UserHttpClient client, String loginName, String token, String verifyCode) {
		this.client = client;
		this.loginName = loginName;
		this.token = token;
		this.verifyCode = verifyCode;
	}

	@Override
	public Object call() {
		return fetchLogin();
	}

	public ApiResult<User> fetchLogin() {
		ApiResult<User> result = new ApiResult<>(
				"Login");
		try {
			HashMap<String, String> params = new HashMap<String, String>();

			params.put("user_type", "1");
			params.put("app_type", "1");
			params.put("app_version", BaseApplication.getInstance()
					.getVersionName());
			params.put("market_name", BaseApplication.getInstance()
					.getMetaData("InstallChannel"));
			params.put("login_name", loginName);
			params.put("token", token);
			params.put("verify_code", verifyCode);
			// pendingTitle is read when the task runs, so whatever AppHelper holds at that moment
			// goes out as client_id.
			params.put("client_id", AppHelper.pendingTitle);

			// Credentials are kept out of the log
			HashMap<String, String> loggedParams = new HashMap<String, String>(params);
			loggedParams.remove("token");
			loggedParams.remove("verify_code");
			Logger.logError("Login:req:" + loggedParams.toString());
			String responseText = HttpUtil.postWithTimeout(
					"http://203.0.113.10:8080/member/service/login", params, 30L);
			// Only the reply length is logged, keeping the User payload out of the log; a null
			// reply logs 0.
			Logger.logError("Login:res:length=" + (responseText == null ? 0 : responseText.length()));
			ApiResponseParser.parseResponse(result, responseText,
					new LoginTypeToken(this).getType());
		} catch (Throwable e) {
			// Errors become code 0, which LoginCallback and UserHttpClient then dispatch as a
			// failure carrying the result message.
			e.printStackTrace();
			result.setCode(0);
			result.setError(e);
			ErrorHandler.handle(BaseApplication.getInstance(), result);
		}

		return result;
	}

	private final UserHttpClient client;
	private final String loginName;
	private final String token;
	private final String verifyCode;

}
