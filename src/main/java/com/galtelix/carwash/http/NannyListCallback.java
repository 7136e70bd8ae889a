/*
 * Passes the finished nanny-list result to the nanny client's dispatchResult, along with the
 * caller's Handler and tag 50, the value listNannies requests are routed under.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.Nanny;

import java.util.List;

class NannyListCallback extends ResultListener<ApiResult<List<Nanny>>> {

	NannyListCallback(NannyHttpClient client, Handler handler) {
		this.client = client;
		this.handler = handler;
	}

	@Override
	public void onResult(ApiResult<List<Nanny>> result) {
		client.dispatchResult(result, handler, 50);
	}

	private final NannyHttpClient client;
	private final Handler handler;

}
