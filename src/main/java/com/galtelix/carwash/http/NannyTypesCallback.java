/*
 * Forwards the finished nanny-types result to the nanny client's dispatchResult with the caller's
 * Handler and tag 51, the value listNannyTypes results are routed under.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.NannyType;

import java.util.List;

class NannyTypesCallback extends ResultListener<ApiResult<List<NannyType>>> {

	NannyTypesCallback(NannyHttpClient client, Handler handler) {
		this.client = client;
		this.handler = handler;
	}

	@Override
	public void onResult(ApiResult<List<NannyType>> result) {
		client.dispatchResult(result, handler, 51);
	}

	private final NannyHttpClient client;
	private final Handler handler;

}
