/*
 * Fetches the insurance introduction for one member. fetch posts member_id and, when a user is
 * loaded, the token, then parses the data as InsuranceIntro into an ApiResult named
 * insurance_intro.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.InsuranceIntro;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class InsuranceIntroTask implements Callable<ApiResult<InsuranceIntro>> {
	InsuranceIntroTask(InsuranceApi api, String memberId) {
		this.api = api;
		this.memberId = memberId;
	}

	final InsuranceApi api;
	final String memberId;

	@Override
	public ApiResult<InsuranceIntro> call() {
		return fetch();
	}

	public ApiResult<InsuranceIntro> fetch() {
		// 获取保险 基本介绍
		ApiResult<InsuranceIntro> result = new ApiResult<InsuranceIntro>("insurance_intro");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("member_id", memberId);
			final User user = AppHelper.loadUser();
			if (user != null) {
				params.put("token", user.getToken());
			}
			// Only member_id is logged, so the token never reaches this log line.
			Logger.logError("insurance_intro:req:member_id=" + memberId);
			String resp = HttpUtil.post2("http://203.0.113.10:8080/insurance/service/intro", params);
			Logger.logError("insurance_intro:res:" + resp);
			ApiResponseParser.parseResponse(result, resp, new InsuranceIntroType(this).getType());
		} catch (Throwable e) {
			e.printStackTrace();
			result.setCode(0);
			result.setError(e);
			ErrorHandler.handle(BaseApplication.getInstance(), result);
		}
		return result;
	}
}
