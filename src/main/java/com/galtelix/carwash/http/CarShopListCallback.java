/*
 * Receives a finished shop-list result and forwards it through the shop service to the stored
 * Handler, together with the fixed value 56.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.CarShop;

import java.util.List;

class CarShopListCallback extends
		ResultListener<ApiResult<List<CarShop>>> {
	final ShopApi service;
	final Handler handler;

	CarShopListCallback(ShopApi service, Handler handler) {
		this.service = service;
		this.handler = handler;
	}

	@Override
	public void onResult(ApiResult<List<CarShop>> result) {
		service.dispatchResult(result, handler, 56);
	}
}
