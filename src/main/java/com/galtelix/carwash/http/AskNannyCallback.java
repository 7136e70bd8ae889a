/*
 * Forwards the finished ask-nanny result to the nanny client's dispatchResult, passing along the
 * caller's Handler and the fixed tag 52 used for this request.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.Nanny;

class AskNannyCallback extends ResultListener<ApiResult<Nanny>> {

	AskNannyCallback(NannyHttpClient client, Handler handler) {
		this.client = client;
		this.handler = handler;
	}

	@Override
	public void onResult(ApiResult<Nanny> result) {
		client.dispatchResult(result, handler, 52);
	}

	private final NannyHttpClient client;
	private final Handler handler;

}
