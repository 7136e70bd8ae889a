/*
 * Takes a share-URL result and forwards it to CarWashApi's dispatchResult, together with its
 * Handler and the fixed code 78.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.ShareUrl;

class ShareUrlCallback extends ResultListener<ApiResult<ShareUrl>> {

	final CarWashApi dispatcher;
	final Handler handler;

	ShareUrlCallback(CarWashApi dispatcher, Handler handler) {
		this.dispatcher = dispatcher;
		this.handler = handler;
	}

	@Override
	public void onResult(ApiResult<ShareUrl> result) {
		dispatcher.dispatchResult(result, handler, 78);
	}

}
