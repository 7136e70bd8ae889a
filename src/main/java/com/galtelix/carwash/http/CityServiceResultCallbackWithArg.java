/*
 * Receives a finished city-service result and forwards it to the client's dispatchResultWithArg
 * with the handler, the fixed code 70 and the integer given at construction.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.CityService;

class CityServiceResultCallbackWithArg extends
        ResultListener<ApiResult<CityService>> {
    final ApiClient client;

    final Handler handler;

    /**
     * Sent along unchanged with each dispatched result.
     */
    final int arg;

    CityServiceResultCallbackWithArg(final ApiClient client,
                                     final Handler handler, final int arg) {
        this.client = client;
        this.handler = handler;
        this.arg = arg;
    }

    @Override
    public void onResult(final ApiResult<CityService> result) {
        client.dispatchResultWithArg(result, handler,
                70, arg);
    }
}
