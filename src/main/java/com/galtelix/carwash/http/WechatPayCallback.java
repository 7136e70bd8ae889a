/*
 * Passes the WePay result from WechatPayTask to CarWashApi.dispatchResult, together with the
 * Handler given to requestWechatPay and the code 46.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.WePay;

class WechatPayCallback extends ResultListener<ApiResult<WePay>> {
    final CarWashApi owner;
	final Handler handler;

      WechatPayCallback(CarWashApi api, Handler handler) {
        this.owner = api;
		this.handler = handler;
	}

	@Override
	public void onResult(ApiResult<WePay> result) {
		owner.dispatchResult(result, handler, 46);
	}
      
}
