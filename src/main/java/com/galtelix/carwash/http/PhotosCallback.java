/*
 * Takes the result of a photo upload and forwards it to the client's dispatchResult, together with
 * its Handler and the fixed code 32.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.Photos;

class PhotosCallback extends ResultListener<ApiResult<Photos>> {

	final ApiClient api;
	final Handler handler;

	PhotosCallback(ApiClient api, Handler handler) {
		this.api = api;
		this.handler = handler;
	}

	@Override
	public void onResult(ApiResult<Photos> result) {
		api.dispatchResult(result, handler, 32);
	}

}
