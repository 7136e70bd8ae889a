package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.NannyOrder;

class NannyOrderCallback extends ResultListener<ApiResult<NannyOrder>> {
    final CarWashApi owner;
	final Handler handler;

      NannyOrderCallback(CarWashApi paramCarWashApi, Handler paramHandler) {
        this.owner = paramCarWashApi;
		this.handler = paramHandler;
	}

	@Override
	public void onResult(ApiResult<NannyOrder> result) {
		owner.dispatchResult(result, handler, 76);
	}
      
}
