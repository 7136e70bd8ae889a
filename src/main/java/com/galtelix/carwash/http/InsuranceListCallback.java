/*
 * Passes the finished insurance-list result to the insurance client's dispatchResult, together
 * with the caller's Handler and tag 82, a value distinct from the 81 used by
 * InsuranceListVoidCallback.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.InsuranceInfo;

import java.util.List;

class InsuranceListCallback extends
		ResultListener<ApiResult<List<InsuranceInfo>>> {

	InsuranceListCallback(InsuranceApi client, Handler handler) {
		this.client = client;
		this.handler = handler;
	}

	@Override
	public void onResult(ApiResult<List<InsuranceInfo>> result) {
		client.dispatchResult(result, handler, 82);
	}

	private final InsuranceApi client;
	private final Handler handler;

}
