package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.ShareUrl;

class OrderDoneCallback extends ResultListener<ApiResult<ShareUrl>> {
    final CarWashApi owner;
	final Handler handler;

      OrderDoneCallback(CarWashApi paramCarWashApi, Handler paramHandler) {
        this.owner = paramCarWashApi;
		this.handler = paramHandler;
	}

	@Override
	public void onResult(ApiResult<ShareUrl> result) {
		owner.dispatchResult(result, handler, 77);
	}
      
}
