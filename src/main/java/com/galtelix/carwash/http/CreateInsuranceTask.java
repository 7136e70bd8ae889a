/*
 * Creates an insurance inquiry from the member, phone, cid, photo address, insurance id and source
 * name. fetch sends them as a form with app_type fixed to "1" and the user's token when one is
 * loaded, and records only the reply status, since the result carries Void.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class CreateInsuranceTask implements Callable<ApiResult<Void>> {
	CreateInsuranceTask(InsuranceApi api, String memberId, String phone, String cid, String photoAddr,
                               String insuranceId, String sourceName) {
		super();
		this.api = api;
		this.memberId = memberId;
		this.phone = phone;
		this.cid = cid;
		this.photoAddr = photoAddr;
		this.insuranceId = insuranceId;
		this.sourceName = sourceName;
	}

	final InsuranceApi api;
	final String memberId;
	final String phone;
	final String cid;
	final String photoAddr;
	final String insuranceId;
	final String sourceName;

	@Override
	public ApiResult<Void> call() {
		return fetch();
	}

	public ApiResult<Void> fetch() {
		// 创建保险询问单
		ApiResult<Void> result = new ApiResult<Void>("insurance_create");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("member_id", memberId);
			params.put("phone", phone);
			params.put("cid", cid);
			params.put("photo_addr", photoAddr);
			params.put("insurance_id", insuranceId);
			params.put("app_type", "1");
			params.put("source_name", sourceName);
			final User user = AppHelper.loadUser();
			if (user != null) {
				params.put("token", user.getToken());
			}

			// The log gets a copy without the token; the original map still carries it to the
			// server.
			HashMap<String, String> logParams = new HashMap<String, String>(params);
			logParams.remove("token");
			Logger.logError("insurance_create:req:" + logParams.toString());
			String resp = HttpUtil.post2("http://203.0.113.10:8080/insurance/service/manage", params);
			Logger.logError("insurance_create:res:" + resp);
			// No data type is passed, so only status fields are read into the result.
			ApiResponseParser.parseStatus(result, resp);
		} catch (Throwable e) {
			e.printStackTrace();
			result.setCode(0);
			result.setError(e);
			ErrorHandler.handle(BaseApplication.getInstance(), result);
		}
		return result;
	}
}
