/*
 * Forwards a finished app-config result to the client's dispatchResult with the handler given at
 * construction and the fixed code 75.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.AppConfig;

class AppConfigResultCallback extends ResultListener<ApiResult<AppConfig>> {
    final ApiClient client;

    final Handler handler;

    AppConfigResultCallback(final ApiClient client, final Handler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onResult(final ApiResult<AppConfig> result) {
        client.dispatchResult(result, handler, 75);
    }
}
