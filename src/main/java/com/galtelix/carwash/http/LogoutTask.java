/*
 * Posts a logout for one member id and decodes the reply as a User. call() runs fetchLogout, which
 * attaches no saved token, logs both the request and the raw reply, and uses postWithTimeout with
 * 30. Any Throwable turns into a code 0 result that is passed to ErrorHandler.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class LogoutTask implements Callable {

	LogoutTask(UserHttpClient client, String memberId) {
		this.client = client;
		this.memberId = memberId;
	}

	@Override
	public Object call() {
		return fetchLogout();
	}

	public ApiResult<User> fetchLogout() {
		ApiResult<User> result = new ApiResult<>(
				"logout");
		try {
			HashMap<String, String> params = new HashMap<String, String>();

			params.put("member_id", memberId);

			Logger.logError("logout:req:" + params.toString());
			String responseText = HttpUtil.postWithTimeout(
					"http://203.0.113.10:8080/member/service/logout", params, 30L);
			Logger.logError("logout:res:" + responseText);
			// The result reaches only LogoutCallback, which clears the saved user when the code is
			// -1.
			ApiResponseParser.parseResponse(result, responseText,
					new LogoutTypeToken(this).getType());
		} catch (Throwable e) {
			e.printStackTrace();
			result.setCode(0);
			result.setError(e);
			ErrorHandler.handle(BaseApplication.getInstance(), result);
		}

		return result;
	}

	private final UserHttpClient client;
	private final String memberId;

}
