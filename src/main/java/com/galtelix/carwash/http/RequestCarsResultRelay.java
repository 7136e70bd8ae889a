/*
 * Forwards a finished List<Car> result from CarRequester.requestCars to CarRequester's
 * dispatchResult, together with the stored Handler and the code 11.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.Car;

import java.util.List;

class RequestCarsResultRelay extends ResultListener<ApiResult<List<Car>>> {
    final CarRequester service;
    final Handler handler;

    RequestCarsResultRelay(CarRequester service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }

    @Override
    public void onResult(ApiResult<List<Car>> result) {
        this.service.dispatchResult(result, this.handler, 11);
    }
}
