/*
 * Listener for the payment-status check: when a result arrives it hands the result, the caller's
 * Handler and the fixed code 36 to InsuranceApi.dispatchResult.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.User;

class CheckInsurancePayCallback extends ResultListener<ApiResult<User>> {
	final InsuranceApi api;
	final Handler handler;

	CheckInsurancePayCallback(InsuranceApi api, Handler handler) {
		this.api = api;
		this.handler = handler;
	}

	@Override
	public void onResult(ApiResult<User> result) {
		api.dispatchResult(result, handler, 36);
	}
}
