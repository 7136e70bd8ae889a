/*
 * Forwards the Alipay prepay result from AlipayTask to CarWashApi.dispatchResult, together with
 * the caller's Handler and the fixed code 49.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

class AlipayCallback extends ResultListener<ApiResult<Void>> {
    final CarWashApi owner;
	final Handler handler;

      AlipayCallback(CarWashApi api, Handler handler) {
        this.owner = api;
		this.handler = handler;
	}

	@Override
	public void onResult(ApiResult<Void> result) {
		owner.dispatchResult(result, handler, 49);
	}
      
}
