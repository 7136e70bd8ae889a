/*
 * Receives the payment status result from CheckPayTask, typed as a User, and forwards it to
 * CarWashApi.dispatchResult with the caller's Handler and the code 36.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.User;

class CheckPayCallback extends ResultListener<ApiResult<User>> {
    final CarWashApi owner;
	final Handler handler;

	CheckPayCallback(CarWashApi api, Handler handler) {
        this.owner = api;
		this.handler = handler;
	}

	@Override
	public void onResult(ApiResult<User> result) {
		owner.dispatchResult(result, handler, 36);
	}
      
}
