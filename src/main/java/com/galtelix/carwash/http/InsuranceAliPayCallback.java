/*
 * Listener for Alipay prepayment: it forwards each result, with the caller's Handler and the fixed
 * code 49, to InsuranceApi.dispatchResult.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.PayConfig;

class InsuranceAliPayCallback extends ResultListener<ApiResult<PayConfig>> {
	final InsuranceApi api;
	final Handler handler;

	InsuranceAliPayCallback(InsuranceApi api, Handler handler) {
		this.api = api;
		this.handler = handler;
	}

	@Override
	public void onResult(ApiResult<PayConfig> result) {
		api.dispatchResult(result, handler, 49);
	}
}
