/*
 * Forwards a finished data-less result to the client's dispatchResultWithArg with the handler, the
 * fixed code 14 and the integer given at construction.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

class VoidResultCallbackWithArg extends ResultListener<ApiResult<Void>> {
    final ApiClient client;

    final Handler handler;

    /**
     * Sent unchanged with each dispatch.
     */
    final int arg;

    VoidResultCallbackWithArg(final ApiClient client, final Handler handler,
                              final int arg) {
        this.client = client;
        this.handler = handler;
        this.arg = arg;
    }

    @Override
    public void onResult(final ApiResult<Void> result) {
        client.dispatchResultWithArg(result, handler,
                14, arg);
    }
}
