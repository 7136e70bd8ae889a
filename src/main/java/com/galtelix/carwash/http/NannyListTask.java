/*
 * Requests one page of nannies of a given type. fetchNannyList, run by call(), sends the type,
 * both member ids and the paging values, plus the saved user's token when present. It logs the
 * request with the token removed and logs the raw reply. The reply is decoded into a List<Nanny>.
 * Any failure is caught and returned as a code 0 result instead of being thrown.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.Nanny;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

class NannyListTask implements Callable {

	NannyListTask(NannyHttpClient client, String nannyType, String memberId, String memberId2,
			String pageIndex, String pageSize) {
		this.client = client;
		this.nannyType = nannyType;
		this.memberId = memberId;
		this.secondMemberId = memberId2;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	@Override
	public Object call() {
		return fetchNannyList();
	}

	public ApiResult<List<Nanny>> fetchNannyList() {
		ApiResult<List<Nanny>> result = new ApiResult<>(
				"requestNanny");
		try {
			HashMap<String, String> params = new HashMap<String, String>();

			params.put("nanny_type", nannyType);
			params.put("member_id", memberId);
			// The second member id is kept under its own key, so both ids are sent side by side in
			// one request.
			params.put("member_id2", secondMemberId);
			params.put("page_index", pageIndex);
			params.put("page_size", pageSize);

			User user = AppHelper.loadUser();
			// No saved user means no token field, but the request is still posted.
			if (user != null) {
				params.put("token", user.getToken());
			}

			// The session token is kept out of the log
			HashMap<String, String> loggedParams = new HashMap<String, String>(params);
			loggedParams.remove("token");
			Logger.logError("requestNanny:req:" + loggedParams.toString());
			String responseText = HttpUtil.post2("http://203.0.113.10:8080/nanny/service/list",
					params);
			Logger.logError("requestNanny:res:" + responseText);
			// NannyListTypeToken keeps the List<Nanny> element type so the data decodes into Nanny
			// objects.
			ApiResponseParser.parseResponse(result, responseText,
					new NannyListTypeToken(this).getType());
		} catch (Throwable e) {
			// A Throwable anywhere above yields code 0 with the error attached, reported to
			// ErrorHandler.
			e.printStackTrace();
			result.setCode(0);
			result.setError(e);
			ErrorHandler.handle(BaseApplication.getInstance(), result);
		}

		return result;
	}

	private final NannyHttpClient client;
	private final String nannyType;
	private final String memberId;
	private final String secondMemberId;
	private final String pageIndex;
	private final String pageSize;

}
