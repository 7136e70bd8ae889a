/*
 * Hands the delete-nanny result, which carries no data, to the nanny client's dispatchResult with
 * the caller's Handler and tag 57.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

class DeleteNannyCallback extends ResultListener<ApiResult<Void>> {

	DeleteNannyCallback(NannyHttpClient client, Handler handler) {
		this.client = client;
		this.handler = handler;
	}

	@Override
	public void onResult(ApiResult<Void> result) {
		client.dispatchResult(result, handler, 57);
	}

	private final NannyHttpClient client;
	private final Handler handler;

}
