/*
 * Fetches the available nanny types. fetchNannyTypes, run by call(), posts only the saved user's
 * token, logs the request without it and logs the raw reply. It then decodes the reply into a
 * List<NannyType>, turning any failure into a code 0 result.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.NannyType;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

class NannyTypesTask implements Callable {

	NannyTypesTask(NannyHttpClient client) {
		this.client = client;
	}

	@Override
	public Object call() {
		return fetchNannyTypes();
	}

	public ApiResult<List<NannyType>> fetchNannyTypes() {
		ApiResult<List<NannyType>> result = new ApiResult<>(
				"requestNannyTypes");
		try {
			HashMap<String, String> params = new HashMap<String, String>();

			User user = AppHelper.loadUser();
			// Without a saved user the parameter map stays empty, and an empty form is posted.
			if (user != null) {
				params.put("token", user.getToken());
			}

			// The session token is kept out of the log
			HashMap<String, String> loggedParams = new HashMap<String, String>(params);
			loggedParams.remove("token");
			Logger.logError("requestNannyTypes:req:" + loggedParams.toString());
			String responseText = HttpUtil.post2("http://203.0.113.10:8080/nanny/service/getType",
					params);
			Logger.logError("requestNannyTypes:res:" + responseText);
			// The type token provides List<NannyType> as the target type.
			ApiResponseParser.parseResponse(result, responseText,
					new NannyTypeListTypeToken(this).getType());
		} catch (Throwable e) {
			// Failures are recorded as code 0 with the error and passed to ErrorHandler.
			e.printStackTrace();
			result.setCode(0);
			result.setError(e);
			ErrorHandler.handle(BaseApplication.getInstance(), result);
		}

		return result;
	}

	private final NannyHttpClient client;

}
