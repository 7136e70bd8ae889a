/*
 * Takes the result of an update check and forwards it to the client's dispatchResult, together
 * with its Handler and the fixed code 29.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.Update;

class UpdateCallback extends ResultListener<ApiResult<Update>> {

	final ApiClient api;
	final Handler handler;

	UpdateCallback(ApiClient api, Handler handler) {
		this.api = api;
		this.handler = handler;
	}

	@Override
	public void onResult(ApiResult<Update> result) {
		api.dispatchResult(result, handler, 29);
	}

}
