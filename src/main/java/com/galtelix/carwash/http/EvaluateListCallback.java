/*
 * Passes the evaluation-list result, with the caller's handler and message code 17, to
 * EvaluateService.dispatchResult, the route the submission takes with code 16.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.Evaluate;

import java.util.List;

class EvaluateListCallback extends ResultListener<ApiResult<List<Evaluate>>> {
    final EvaluateService service;
    final Handler handler;

    EvaluateListCallback(EvaluateService service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }

    @Override
    public void onResult(ApiResult<List<Evaluate>> res) {
        service.dispatchResult(res, handler, 17);
    }
}
