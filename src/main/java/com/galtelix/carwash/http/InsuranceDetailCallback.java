/*
 * Listener for inquiry details: each result goes with the caller's Handler and the fixed code 83
 * to InsuranceApi.dispatchResult.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.InsuranceDetail;

class InsuranceDetailCallback extends ResultListener<ApiResult<InsuranceDetail>> {
	final InsuranceApi api;
	final Handler handler;

	InsuranceDetailCallback(InsuranceApi api, Handler handler) {
		this.api = api;
		this.handler = handler;
	}

	@Override
	public void onResult(ApiResult<InsuranceDetail> result) {
		api.dispatchResult(result, handler, 83);
	}
}
