/*
 * Forwards the finished single-Car result of CarRequester.manageCars to CarRequester's
 * dispatchResult, together with the stored Handler and the code 12.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.Car;

class ManageCarResultRelay extends ResultListener<ApiResult<Car>> {
    final CarRequester service;
    final Handler handler;

    ManageCarResultRelay(CarRequester service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }

    @Override
    public void onResult(ApiResult<Car> result) {
        this.service.dispatchResult(result, this.handler, 12);
    }
}
