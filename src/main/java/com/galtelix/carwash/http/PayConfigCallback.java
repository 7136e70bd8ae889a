package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.PayConfig;

class PayConfigCallback extends ResultListener<ApiResult<PayConfig>> {
    final CarWashApi owner;
	final Handler handler;

    PayConfigCallback(CarWashApi paramCarWashApi, Handler paramHandler) {
        this.owner = paramCarWashApi;
		this.handler = paramHandler;
	}

	@Override
	public void onResult(ApiResult<PayConfig> result) {
		owner.dispatchResult(result, handler, 35);
	}
      
}
