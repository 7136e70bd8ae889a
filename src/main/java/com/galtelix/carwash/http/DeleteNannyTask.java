/*
 * Posts a delete request for one nanny id, adding the saved user's token when one exists, and
 * returns an ApiResult<Void>. call() delegates to fetchDeleteNanny, which logs the request without
 * its token. Any Throwable is turned into a code 0 result and passed to ErrorHandler before
 * returning.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class DeleteNannyTask implements Callable {

	DeleteNannyTask(NannyHttpClient client, String nannyId) {
		this.client = client;
		this.nannyId = nannyId;
	}

	@Override
	public Object call() {
		return fetchDeleteNanny();
	}

	public ApiResult<Void> fetchDeleteNanny() {
		ApiResult<Void> result = new ApiResult<>(
				"delNanny");
		try {
			HashMap<String, String> params = new HashMap<String, String>();

			params.put("nanny_id", nannyId);

			User user = AppHelper.loadUser();
			if (user != null) {
				params.put("token", user.getToken());
			}

			// The session token is kept out of the log
			HashMap<String, String> loggedParams = new HashMap<String, String>(params);
			loggedParams.remove("token");
			Logger.logError("delNanny:req:" + loggedParams.toString());
			String responseText = HttpUtil.post2("http://203.0.113.10:8080/nanny/service/del",
					params);
			Logger.logError("delNanny:res:" + responseText);
			// Only the reply's status is read: a Void result has no data, so no type token is
			// needed.
			ApiResponseParser.parseStatus(result, responseText);
		} catch (Throwable e) {
			e.printStackTrace();
			result.setCode(0);
			result.setError(e);
			ErrorHandler.handle(BaseApplication.getInstance(), result);
		}

		return result;
	}

	private final NannyHttpClient client;
	private final String nannyId;

}
