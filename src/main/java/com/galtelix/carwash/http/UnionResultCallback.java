/*
 * Takes the prepay result of a UnionPrepayTask and forwards it to CarWashApi's dispatchResult,
 * together with its Handler and the fixed code 87.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.UnionResult;

class UnionResultCallback extends ResultListener<ApiResult<UnionResult>> {

	final CarWashApi dispatcher;
	final Handler handler;

	UnionResultCallback(CarWashApi dispatcher, Handler handler) {
		this.dispatcher = dispatcher;
		this.handler = handler;
	}

	@Override
	public void onResult(ApiResult<UnionResult> result) {
		dispatcher.dispatchResult(result, handler, 87);
	}

}
