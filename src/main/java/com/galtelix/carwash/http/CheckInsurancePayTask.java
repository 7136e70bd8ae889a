/*
 * Queries the payment status for one trade number. fetch posts out_trade_no, plus the saved user's
 * token when a user is loaded, then parses the reply as a User into an ApiResult named
 * checkInsurancePay.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class CheckInsurancePayTask implements Callable<ApiResult<User>> {
	CheckInsurancePayTask(InsuranceApi api, String outTradeNo) {
		this.api = api;
		this.outTradeNo = outTradeNo;
	}

	final InsuranceApi api;
	final String outTradeNo;

	@Override
	public ApiResult<User> call() {
		return fetch();
	}

	public ApiResult<User> fetch() {
		// 保险支付查询
		ApiResult<User> result = new ApiResult<User>("checkInsurancePay");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("out_trade_no", outTradeNo);
			// No user means the request goes out without a token rather than failing.
			final User user = AppHelper.loadUser();
			if (user != null) {
				params.put("token", user.getToken());
			}
			Logger.logError("checkInsurancePay:req:out_trade_no=" + outTradeNo);
			String resp = HttpUtil.post2("http://203.0.113.10:8080/third/pay/checkInsurancePay", params);
			Logger.logError("checkInsurancePay:res:" + resp);
			ApiResponseParser.parseResponse(result, resp, new CheckInsurancePayType(this).getType());
		} catch (Throwable e) {
			e.printStackTrace();
			result.setCode(0);
			result.setError(e);
			ErrorHandler.handle(BaseApplication.getInstance(), result);
		}
		return result;
	}

}
