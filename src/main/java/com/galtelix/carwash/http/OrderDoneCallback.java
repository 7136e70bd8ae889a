/*
 * Passes the ShareUrl result from OrderDoneTask, which completes and rates an order, to
 * CarWashApi.dispatchResult with the caller's Handler and the code 77.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.ShareUrl;

class OrderDoneCallback extends ResultListener<ApiResult<ShareUrl>> {
    final CarWashApi owner;
	final Handler handler;

      OrderDoneCallback(CarWashApi api, Handler handler) {
        this.owner = api;
		this.handler = handler;
	}

	@Override
	public void onResult(ApiResult<ShareUrl> result) {
		owner.dispatchResult(result, handler, 77);
	}
      
}
