/*
 * Builds and sends the ask-nanny request on a worker. call() runs fetchAskNanny, which packs the
 * constructor's strings into form parameters and adds the saved user's token. It then logs the
 * request without the token, posts it and parses the reply into a Nanny. Any failure is folded
 * into the returned ApiResult instead of being thrown, so the caller gets a result object either
 * way.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.Nanny;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class AskNannyTask implements Callable {

	AskNannyTask(NannyHttpClient client, String nannyType, String memberId, String content,
			String latitude, String longitude, String photoAddrs,
			String photoStatus) {
		this.client = client;
		this.nannyType = nannyType;
		this.memberId = memberId;
		this.content = content;
		this.latitude = latitude;
		this.longitude = longitude;
		this.photoAddrs = photoAddrs;
		this.photoStatus = photoStatus;
	}

	@Override
	public Object call() {
		return fetchAskNanny();
	}

	public ApiResult<Nanny> fetchAskNanny() {
		ApiResult<Nanny> result = new ApiResult<>("ask");
		try {
			HashMap<String, String> params = new HashMap<String, String>();

			params.put("nanny_type", nannyType);
			params.put("member_id", memberId);
			params.put("content", content);
			params.put("longitude", longitude);
			params.put("latitude", latitude);
			params.put("photo_addrs", photoAddrs);
			params.put("photo_status", photoStatus);

			// With no saved user the request still goes out, just without a token field.
			User user = AppHelper.loadUser();
			if (user != null) {
				params.put("token", user.getToken());
			}

			// The session token is kept out of the log
			HashMap<String, String> loggedParams = new HashMap<String, String>(params);
			loggedParams.remove("token");
			Logger.logError("ask:req:" + loggedParams.toString());
			String responseText = HttpUtil.post2(
					"http://203.0.113.10:8080/nanny/service/ask", params);
			Logger.logError("ask:res:" + responseText);
			// AskNannyTypeToken supplies Nanny as the runtime type that the reply's data is
			// decoded into.
			ApiResponseParser.parseResponse(result, responseText,
					new AskNannyTypeToken(this).getType());
		} catch (Throwable el) {
			el.printStackTrace();
			result.setCode(0);
			result.setError(el);
			ErrorHandler.handle(BaseApplication.getInstance(), result);
		}

		return result;
	}

	private final NannyHttpClient client;
	private final String nannyType;
	private final String memberId;
	private final String content;
	private final String longitude;
	private final String latitude;
	private final String photoAddrs;
	private final String photoStatus;

}
