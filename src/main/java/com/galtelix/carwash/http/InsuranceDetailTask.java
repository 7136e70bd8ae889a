/*
 * Fetches the detail of one insurance suggestion for a member. fetchInsuranceDetail, reached
 * through call(), sends the member, suggestion and insurance ids plus the saved token. It logs the
 * request with the token removed, logs the raw reply, then decodes the reply's data into an
 * InsuranceDetail. Failures of any kind come back inside the result with code 0 rather than as
 * exceptions.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.InsuranceDetail;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class InsuranceDetailTask implements Callable {

	InsuranceDetailTask(InsuranceApi client, String memberId, String suggestId,
			String insuranceId) {
		this.client = client;
		this.memberId = memberId;
		this.suggestId = suggestId;
		this.insuranceId = insuranceId;
	}

	@Override
	public Object call() {
		return fetchInsuranceDetail();
	}

	public ApiResult<InsuranceDetail> fetchInsuranceDetail() {
		ApiResult<InsuranceDetail> result = new ApiResult<>(
				"getInsuranceDetail");
		try {
			HashMap<String, String> params = new HashMap<String, String>();

			params.put("member_id", memberId);
			params.put("suggest_id", suggestId);
			params.put("insurance_id", insuranceId);

			// A missing saved user only drops the token field; the request is still sent.
			User user = AppHelper.loadUser();
			if (user != null) {
				params.put("token", user.getToken());
			}

			// The session token is kept out of the log
			HashMap<String, String> loggedParams = new HashMap<String, String>(params);
			loggedParams.remove("token");
			Logger.logError("getInsuranceDetail:req:" + loggedParams.toString());
			String responseText = HttpUtil.post2("http://203.0.113.10:8080/insurance/service/suggestDetail",
					params);
			Logger.logError("getInsuranceDetail:res:" + responseText);
			// InsuranceDetailTypeToken gives the parser InsuranceDetail as the target type for the
			// data.
			ApiResponseParser.parseResponse(result, responseText,
					new InsuranceDetailTypeToken(this).getType());
		} catch (Throwable e) {
			e.printStackTrace();
			result.setCode(0);
			result.setError(e);
			ErrorHandler.handle(BaseApplication.getInstance(), result);
		}

		return result;
	}

	private final InsuranceApi client;
	private final String memberId;
	private final String suggestId;
	private final String insuranceId;

}
