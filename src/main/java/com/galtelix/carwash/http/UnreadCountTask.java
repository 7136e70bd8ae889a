/*
 * Asks for a member's unread count. fetchUnreadCount, run by call(), sends the member id and saved
 * token, logs the request without the token and logs the raw reply. The reply's data is decoded as
 * a Nanny. Errors become a code 0 result carrying the error.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.Nanny;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class UnreadCountTask implements Callable {

	UnreadCountTask(NannyHttpClient client, String memberId) {
		this.client = client;
		this.memberId = memberId;
	}

	@Override
	public Object call() {
		return fetchUnreadCount();
	}

	public ApiResult<Nanny> fetchUnreadCount() {
		ApiResult<Nanny> result = new ApiResult<>(
				"unread");
		try {
			HashMap<String, String> params = new HashMap<String, String>();

			params.put("member_id", memberId);

			User user = AppHelper.loadUser();
			// A missing saved user just leaves the token out.
			if (user != null) {
				params.put("token", user.getToken());
			}

			// The session token is kept out of the log
			HashMap<String, String> loggedParams = new HashMap<String, String>(params);
			loggedParams.remove("token");
			Logger.logError("unread:req:" + loggedParams.toString());
			String responseText = HttpUtil.post2("http://203.0.113.10:8080/nanny/service/count/unread",
					params);
			Logger.logError("unread:res:" + responseText);
			// UnreadCountTypeToken makes the parser decode the data as a Nanny.
			ApiResponseParser.parseResponse(result, responseText,
					new UnreadCountTypeToken(this).getType());
		} catch (Throwable e) {
			// Any Throwable is turned into code 0 and reported to ErrorHandler before returning.
			e.printStackTrace();
			result.setCode(0);
			result.setError(e);
			ErrorHandler.handle(BaseApplication.getInstance(), result);
		}

		return result;
	}

	private final NannyHttpClient client;
	private final String memberId;

}
