/*
 * Listener for policy payment info: each result goes with the caller's Handler and the fixed code
 * 84 to InsuranceApi.dispatchResult.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.InsurancePayDetail;

class InsurancePayDetailCallback extends ResultListener<ApiResult<InsurancePayDetail>> {
	final InsuranceApi api;
	final Handler handler;

	InsurancePayDetailCallback(InsuranceApi api, Handler handler) {
		this.api = api;
		this.handler = handler;
	}

	@Override
	public void onResult(ApiResult<InsurancePayDetail> result) {
		api.dispatchResult(result, handler, 84);
	}
}
