/*
 * Takes the order-detail result of an OrderDetailTask and forwards it to CarWashApi's
 * dispatchResult, together with its Handler and the fixed code 58.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.Order;

class OrderDetailCallback extends ResultListener<ApiResult<Order>> {

	final CarWashApi dispatcher;
	final Handler handler;

	OrderDetailCallback(CarWashApi dispatcher, Handler handler) {
		this.dispatcher = dispatcher;
		this.handler = handler;
	}

	@Override
	public void onResult(ApiResult<Order> result) {
		dispatcher.dispatchResult(result, handler, 58);
	}

}
