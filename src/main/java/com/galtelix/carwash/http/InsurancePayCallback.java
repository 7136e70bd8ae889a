/*
 * Listener for inquiry payment: each User result goes with the caller's Handler and the fixed code
 * 85 to InsuranceApi.dispatchResult.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.User;

class InsurancePayCallback extends ResultListener<ApiResult<User>> {
	final InsuranceApi api;
	final Handler handler;

	InsurancePayCallback(InsuranceApi api, Handler handler) {
		this.api = api;
		this.handler = handler;
	}

	@Override
	public void onResult(ApiResult<User> result) {
		api.dispatchResult(result, handler, 85);
	}
}
