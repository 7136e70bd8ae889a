/*
 * Loads the payment information for one insurance inquiry. fetch posts member_id, suggest_id and
 * insurance_id with the token of the loaded user, if any, and parses the reply's data as
 * InsurancePayDetail into an ApiResult named getInsurancePayInfoDetail.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.InsurancePayDetail;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class InsurancePayDetailTask implements Callable<ApiResult<InsurancePayDetail>> {
	InsurancePayDetailTask(InsuranceApi api, String memberId, String suggestId, String insuranceId) {
		this.api = api;
		this.memberId = memberId;
		this.suggestId = suggestId;
		this.insuranceId = insuranceId;
	}

	final InsuranceApi api;
	final String memberId;
	final String suggestId;
	final String insuranceId;

	@Override
	public ApiResult<InsurancePayDetail> call() {
		return fetch();
	}

	public ApiResult<InsurancePayDetail> fetch() {
		// 获取投保信息
		ApiResult<InsurancePayDetail> result = new ApiResult<InsurancePayDetail>("getInsurancePayInfoDetail");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("member_id", memberId);
			params.put("suggest_id", suggestId);
			params.put("insurance_id", insuranceId);
			final User user = AppHelper.loadUser();
			if (user != null) {
				params.put("token", user.getToken());
			}
			// The token is removed from a copy, so the log omits it while the request still sends
			// it.
			HashMap<String, String> logParams = new HashMap<String, String>(params);
			logParams.remove("token");
			Logger.logError("getInsurancePayInfoDetail:req:" + logParams.toString());
			String resp = HttpUtil.post2("http://203.0.113.10:8080/insurance/service/payinfo", params);
			Logger.logError("getInsurancePayInfoDetail:res:" + resp);
			ApiResponseParser.parseResponse(result, resp, new InsurancePayDetailType(this).getType());
		} catch (Throwable e) {
			e.printStackTrace();
			result.setCode(0);
			result.setError(e);
			ErrorHandler.handle(BaseApplication.getInstance(), result);
		}
		return result;
	}
}
