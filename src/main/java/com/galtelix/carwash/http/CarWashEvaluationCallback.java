/*
 * Passes the evaluation-submission result, with the caller's handler and message code 16, to the
 * EvaluateService's dispatchResult.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.CarShop;

class CarWashEvaluationCallback extends ResultListener<ApiResult<CarShop>> {
    final EvaluateService service;
    final Handler handler;

    CarWashEvaluationCallback(EvaluateService service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }

    @Override
    public void onResult(ApiResult<CarShop> res) {
        service.dispatchResult(res, handler, 16);
    }
}
