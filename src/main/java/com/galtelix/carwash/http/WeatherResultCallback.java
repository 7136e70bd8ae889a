/*
 * Forwards a finished weather-list result to the client's dispatchResult with the handler given at
 * construction and the fixed code 65.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.Weather;

import java.util.List;

class WeatherResultCallback extends ResultListener<ApiResult<List<Weather>>> {
    final ApiClient client;

    final Handler handler;

    WeatherResultCallback(final ApiClient client, final Handler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onResult(final ApiResult<List<Weather>> result) {
        client.dispatchResult(result, handler, 65);
    }
}
