/*
 * Receives a finished ApiResult<AppConfig> from a background call and forwards it to the
 * ApiClient's dispatchResult, together with the Handler given at construction and the code 86.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.AppConfig;

class AppConfigResultRelay extends ResultListener<ApiResult<AppConfig>> {
    final ApiClient service;
    final Handler handler;

    AppConfigResultRelay(ApiClient service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }

    @Override
    public void onResult(ApiResult<AppConfig> result) {
        this.service.dispatchResult(result, this.handler, 86);
    }
}
