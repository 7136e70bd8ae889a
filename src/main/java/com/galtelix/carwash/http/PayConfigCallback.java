/*
 * Delivers the PayConfig result of the request started by getPayConfig to
 * CarWashApi.dispatchResult, with the caller's Handler and the code 35.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.PayConfig;

class PayConfigCallback extends ResultListener<ApiResult<PayConfig>> {
    final CarWashApi owner;
	final Handler handler;

    PayConfigCallback(CarWashApi api, Handler handler) {
        this.owner = api;
		this.handler = handler;
	}

	@Override
	public void onResult(ApiResult<PayConfig> result) {
		owner.dispatchResult(result, handler, 35);
	}
      
}
