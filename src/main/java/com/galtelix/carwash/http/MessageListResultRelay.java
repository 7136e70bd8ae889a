/*
 * Forwards a finished List<Msg> result to the ApiClient's dispatchResult, together with the
 * Handler given at construction and the code 64.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.Msg;

import java.util.List;

class MessageListResultRelay extends ResultListener<ApiResult<List<Msg>>> {
    final ApiClient service;
    final Handler handler;

    MessageListResultRelay(ApiClient service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }

    @Override
    public void onResult(ApiResult<List<Msg>> result) {
        this.service.dispatchResult(result, this.handler, 64);
    }
}
