package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.User;

class CheckPayCallback extends ResultListener<ApiResult<User>> {
    final CarWashApi owner;
	final Handler handler;

	CheckPayCallback(CarWashApi paramCarWashApi, Handler paramHandler) {
        this.owner = paramCarWashApi;
		this.handler = paramHandler;
	}

	@Override
	public void onResult(ApiResult<User> result) {
		owner.dispatchResult(result, handler, 36);
	}
      
}
