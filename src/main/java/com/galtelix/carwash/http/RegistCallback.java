/*
 * Hands the registration result to ApiClient.dispatchResult together with the caller's Handler and
 * the code 15.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.User;

class RegistCallback extends ResultListener<ApiResult<User>> {
    final ApiClient client;

    final Handler handler;

    RegistCallback(final ApiClient client, final Handler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onResult(final ApiResult<User> result) {
        client.dispatchResult(result, handler, 15);
    }
}
