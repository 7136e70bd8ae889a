/*
 * Forwards the unread-count result, typed as a Nanny, to the nanny client's dispatchResult with
 * the caller's Handler and tag 53.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.Nanny;

class UnreadCountCallback extends ResultListener<ApiResult<Nanny>> {

	UnreadCountCallback(NannyHttpClient client, Handler handler) {
		this.client = client;
		this.handler = handler;
	}

	@Override
	public void onResult(ApiResult<Nanny> result) {
		client.dispatchResult(result, handler, 53);
	}

	private final NannyHttpClient client;
	private final Handler handler;

}
