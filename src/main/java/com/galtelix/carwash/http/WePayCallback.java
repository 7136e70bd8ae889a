/*
 * Listener for WeChat payment: each WePay result goes with the caller's Handler and the fixed code
 * 46 to InsuranceApi.dispatchResult.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.WePay;

class WePayCallback extends ResultListener<ApiResult<WePay>> {
	final InsuranceApi api;
	final Handler handler;

	WePayCallback(InsuranceApi api, Handler handler) {
		this.api = api;
		this.handler = handler;
	}

	@Override
	public void onResult(ApiResult<WePay> result) {
		api.dispatchResult(result, handler, 46);
	}
}
