/*
 * Listener for the insurance introduction: each result goes with the caller's Handler and the
 * fixed code 80 to InsuranceApi.dispatchResult.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.InsuranceIntro;

class InsuranceIntroCallback extends ResultListener<ApiResult<InsuranceIntro>> {
	final InsuranceApi api;
	final Handler handler;

	InsuranceIntroCallback(InsuranceApi api, Handler handler) {
		this.api = api;
		this.handler = handler;
	}

	@Override
	public void onResult(ApiResult<InsuranceIntro> result) {
		api.dispatchResult(result, handler, 80);
	}
}
