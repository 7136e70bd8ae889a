/*
 * Takes the recharge configuration list from a RechargeConfigTask and forwards it to CarWashApi's
 * dispatchResult, together with its Handler and the fixed code 34.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.RechargeConfig;

import java.util.List;

class RechargeConfigCallback extends ResultListener<ApiResult<List<RechargeConfig>>> {

	final CarWashApi dispatcher;
	final Handler handler;

	RechargeConfigCallback(CarWashApi dispatcher, Handler handler) {
		this.dispatcher = dispatcher;
		this.handler = handler;
	}

	@Override
	public void onResult(ApiResult<List<RechargeConfig>> result) {
		dispatcher.dispatchResult(result, handler, 34);
	}

}
