/*
 * Requests WeChat payment parameters for an insurance inquiry. fetch posts the inquiry and payment
 * fields with the loaded user's token, then reads the reply by hand: state and msg fill the code
 * and message, and on success the data object becomes a WePay.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.bean.WePay;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONObject;

class InsuranceWeChatPayTask implements Callable<ApiResult<WePay>> {
	InsuranceWeChatPayTask(InsuranceApi api, String memberId, String suggestId, String payMoney,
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
	public ApiResult<WePay> call() {
		return fetch();
	}

	public ApiResult<WePay> fetch() {
		// 微信支付保险询问单
		ApiResult<WePay> result = new ApiResult<WePay>("insuranceWeiPay");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("member_id", memberId);
			params.put("suggest_id", suggestId);
			params.put("pay_money", payMoney);
			params.put("remainder", remainder);
			params.put("code_id", codeId);
			params.put("address", address);
			params.put("requiry", requery);
			final User user = AppHelper.loadUser();
			if (user != null) {
				params.put("token", user.getToken());
			}

			HashMap<String, String> logParams = new HashMap<String, String>(params);
			logParams.remove("token");
			Logger.logError("insuranceWeiPay:req:" + logParams.toString());
			String resp = HttpUtil.post2("http://203.0.113.10:8080/third/pay/tenPay/insurance/request", params);
			Logger.logError("insuranceWeiPay:res:" + resp);
			// A reply that is not a JSON object throws here and ends in the catch with code 0.
			JSONObject json = new JSONObject(resp);
			// A missing state gives -1 and a missing msg gives an empty string.
			result.setCode(json.optInt("state", -1));
			result.setMessage(json.optString("msg"));
			if (result.isSuccess()) {
				// If the reply counts as success but has no data, getString throws and the catch
				// resets code to 0.
				WePay wePay = ApiResponseParser.gson.fromJson(json.getString("data"), WePay.class);
				// package is a Java keyword, so it cannot be a plain field name; its value is read
				// from the same data with fastjson and stored through setWxpackage.
				wePay.setWxpackage(com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"))
						.getString("package"));
				result.setData(wePay);
			}

		} catch (Throwable e) {
			e.printStackTrace();
			result.setCode(0);
			result.setError(e);
			ErrorHandler.handle(BaseApplication.getInstance(), result);
		}
		return result;
	}
}
