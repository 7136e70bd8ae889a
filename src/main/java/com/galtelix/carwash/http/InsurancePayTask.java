/*
 * Pays an insurance inquiry. fetch sends the member, suggestion, amount, code, address, requery
 * and pay type values, plus the loaded user's token, as a form and parses the reply's data as a
 * User into an ApiResult named insurancePay.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class InsurancePayTask implements Callable<ApiResult<User>> {
	InsurancePayTask(InsuranceApi api, String memberId, String suggestId, String payMoney,
                            String codeId, String address, String requery, String payType) {
		this.api = api;
		this.memberId = memberId;
		this.suggestId = suggestId;
		this.payMoney = payMoney;
		this.codeId = codeId;
		this.address = address;
		this.requery = requery;
		this.payType = payType;
	}

	final InsuranceApi api;
	final String memberId;
	final String suggestId;
	final String payMoney;
	final String codeId;
	final String address;
	final String requery;
	final String payType;

	@Override
	public ApiResult<User> call() {
		return fetch();
	}

	public ApiResult<User> fetch() {
		// 保险询问单支付
		ApiResult<User> result = new ApiResult<User>("insurancePay");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("member_id", memberId);
			params.put("suggest_id", suggestId);
			params.put("pay_money", payMoney);
			params.put("code_id", codeId);
			params.put("address", address);
			// requery travels under the key "requiry"; the server receives that key, not the field
			// name.
			params.put("requiry", requery);
			params.put("pay_type", payType);
			final User user = AppHelper.loadUser();
			if (user != null) {
				params.put("token", user.getToken());
			}
			// A token-free copy is logged; params itself still carries the token.
			HashMap<String, String> logParams = new HashMap<String, String>(params);
			logParams.remove("token");
			Logger.logError("insurancePay:req:" + logParams.toString());
			String resp = HttpUtil.post2("http://203.0.113.10:8080/insurance/service/payOrder", params);
			Logger.logError("insurancePay:res:" + resp);
			// The data type comes from InsurancePayType, so the reply is read as a User.
			ApiResponseParser.parseResponse(result, resp, new InsurancePayType(this).getType());
		} catch (Throwable e) {
			e.printStackTrace();
			result.setCode(0);
			result.setError(e);
			ErrorHandler.handle(BaseApplication.getInstance(), result);
		}
		return result;
	}
}
