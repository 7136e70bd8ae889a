/*
 * Listener for the photo upload: each result goes with the caller's Handler and the fixed code 32
 * to InsuranceApi.dispatchResult.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.Photos;

class UploadPhotoCallback extends ResultListener<ApiResult<Photos>> {
	final InsuranceApi api;
	final Handler handler;

	UploadPhotoCallback(InsuranceApi api, Handler handler) {
		this.api = api;
		this.handler = handler;
	}

	@Override
	public void onResult(ApiResult<Photos> result) {
		api.dispatchResult(result, handler, 32);
	}
}
