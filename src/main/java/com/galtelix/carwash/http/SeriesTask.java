/*
 * Posts the series update request with ver_no and the stored user's token, then logs the request
 * and response. The reply is parsed as a list of Series into an ApiResult named updateSeries.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.Series;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

class SeriesTask implements Callable {

	final ApiClient api;
	final String verNo;

	SeriesTask(ApiClient api, String verNo) {
		this.api = api;
		this.verNo = verNo;
	}

	@Override
	public Object call(){
		return requestSeries();
	}

	public ApiResult<List<Series>> requestSeries() {
		ApiResult<List<Series>> result = new ApiResult<>("updateSeries");
		try {
			HashMap params = new HashMap<>();
			params.put("ver_no", verNo);
			User user = AppHelper.loadUser();
			// If no user is stored, the request goes out with no token.
			if (user != null) {
				params.put("token", user.getToken());
			}
			// keep the session token out of the log
			HashMap loggedParams = new HashMap(params);
			// Only the copy loses the token; params, which is what gets posted, keeps it.
			loggedParams.remove("token");
			Logger.logError("updateSeries:req:"+loggedParams.toString());
			String json = HttpUtil.post2("http://203.0.113.10:8080/system/service/update/series", params);
			Logger.logError("updateSeries:res:"+json);
			// The Gson type from SeriesTypeToken tells the parser to read the data as
			// List<Series>.
			ApiResponseParser.parseResponse(result, json, new SeriesTypeToken(this).getType());
		} catch (Throwable error) {
			error.printStackTrace();
			// A failure in posting or parsing ends here with code 0 and the error stored, so the
			// returned result reports failure.
			result.setCode(0);
			result.setError(error);
			ErrorHandler.handle(BaseApplication.getInstance(), result);
		}
		return result;
	}
	
}
