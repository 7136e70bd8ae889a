/*
 * Passes the finished car-wash detail result, with the caller's handler and message code 27, to
 * the api's dispatchResult.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.CarShop;

class CarWashDetailCallback extends ResultListener<ApiResult<CarShop>> {
    final ShopApi api;
    final Handler handler;

    CarWashDetailCallback(ShopApi api, Handler handler) {
        this.api = api;
        this.handler = handler;
    }

    @Override
    public void onResult(ApiResult<CarShop> res) {
        api.dispatchResult(res, handler, 27);
    }
}
