/*
 * Forwards a finished data-less result to the client's dispatchResult with the handler given at
 * construction and the fixed code 13.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

class VoidResultCallback extends ResultListener<ApiResult<Void>> {
    final ApiClient client;

    final Handler handler;

    VoidResultCallback(final ApiClient client, final Handler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onResult(final ApiResult<Void> result) {
        client.dispatchResult(result, handler, 13);
    }
}
