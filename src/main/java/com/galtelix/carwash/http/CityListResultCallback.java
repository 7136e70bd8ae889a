/*
 * Forwards a finished open-city list result to the client's dispatchResult with the handler given
 * at construction and the fixed code 44.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.City;

import java.util.List;

class CityListResultCallback extends ResultListener<ApiResult<List<City>>> {
    final ApiClient client;

    final Handler handler;

    CityListResultCallback(final ApiClient client, final Handler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onResult(final ApiResult<List<City>> result) {
        client.dispatchResult(result, handler, 44);
    }
}
