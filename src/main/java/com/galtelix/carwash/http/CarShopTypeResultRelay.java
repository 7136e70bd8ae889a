/*
 * Works like the other relays but also carries an int type fixed at construction. On completion it
 * passes the result, the Handler, the code 72 and that type to the ShopApi's
 * dispatchResultWithArg.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.CarShop;

import java.util.List;

class CarShopTypeResultRelay extends ResultListener<ApiResult<List<CarShop>>> {
    final ShopApi service;
    final Handler handler;
    final int type;

    CarShopTypeResultRelay(ShopApi service, Handler handler, int type) {
        this.service = service;
        this.handler = handler;
        this.type = type;
    }

    @Override
    public void onResult(ApiResult<List<CarShop>> result) {
        this.service.dispatchResultWithArg(result, this.handler, 72, this.type);
    }
}
