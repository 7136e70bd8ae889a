/*
 * Forwards a finished car-shop list result to the ShopApi's dispatchResult, together with the
 * Handler given at construction and the code 4.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.CarShop;

import java.util.List;

class CarShopResultRelay extends ResultListener<ApiResult<List<CarShop>>> {
    final ShopApi service;
    final Handler handler;

    CarShopResultRelay(ShopApi service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }

    @Override
    public void onResult(ApiResult<List<CarShop>> result) {
        this.service.dispatchResult(result, this.handler, 4);
    }
}
