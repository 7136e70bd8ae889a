/*
 * Takes the order-list result of an OrderListTask and forwards it, with its Handler and the fixed
 * code 24, to CarWashApi's dispatchResult, which returns nothing here.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.Order;

import java.util.List;

class OrderListCallback extends ResultListener<ApiResult<List<Order>>> {

	final CarWashApi dispatcher;
	final Handler handler;

	OrderListCallback(CarWashApi dispatcher, Handler handler) {
		this.dispatcher = dispatcher;
		this.handler = handler;
	}

	@Override
	public void onResult(ApiResult<List<Order>> result) {
		dispatcher.dispatchResult(result, handler, 24);
	}

}
