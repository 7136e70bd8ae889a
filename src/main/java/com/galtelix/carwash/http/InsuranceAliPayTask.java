/*
 * Requests Alipay prepayment data for an insurance inquiry. fetch sends the member, suggestion,
 * amount, remainder, code, address and requery values as a form, adds the user's token when one is
 * loaded, and parses the reply's data as a PayConfig into an ApiResult named insuranceAliPay.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.PayConfig;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class InsuranceAliPayTask implements Callable<ApiResult<PayConfig>> {
	InsuranceAliPayTask(InsuranceApi api, String memberId, String suggestId, String payMoney,
                               String remainder, String codeId, String address, String requery) {
		this.api = api;
		this.memberId = memberId;
		this.suggestId = suggestId;
		this.payMoney = payMoney;
		this.remainder = remainder;
		this.codeId = codeId;
		this.address = address;
		this.requery = requery;
	}

	final InsuranceApi api;
	final String memberId;
	final String suggestId;
	final String payMoney;
	final String remainder;
	final String codeId;
	final String address;
	final String requery;

	@Override
	public ApiResult<PayConfig> call() {
		return fetch();
	}

	public ApiResult<PayConfig> fetch() {
		// 支付宝支付保险询问单
		ApiResult<PayConfig> result = new ApiResult<PayConfig>("insuranceAliPay");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("member_id", memberId);
			params.put("suggest_id", suggestId);
			params.put("pay_money", payMoney);
			params.put("remainder", remainder);
			params.put("code_id", codeId);
			params.put("address", address);
			// The form key is "requiry" while the field is requery; renaming the key changes what
			// the server receives.
			params.put("requiry", requery);
			final User user = AppHelper.loadUser();
			if (user != null) {
				params.put("token", user.getToken());
			}
			// Only the logged copy drops the token; params keeps it for the request.
			HashMap<String, String> logParams = new HashMap<String, String>(params);
			logParams.remove("token");
			Logger.logError("insuranceAliPay:req:" + logParams.toString());
			String resp = HttpUtil.post2("http://203.0.113.10:8080/third/pay/alipay/insurance/prepay", params);
			Logger.logError("insuranceAliPay:res:" + resp);
			ApiResponseParser.parseResponse(result, resp, new InsuranceAliPayType(this).getType());
		} catch (Throwable e) {
			e.printStackTrace();
			result.setCode(0);
			result.setError(e);
			ErrorHandler.handle(BaseApplication.getInstance(), result);
		}
		return result;
	}
}
