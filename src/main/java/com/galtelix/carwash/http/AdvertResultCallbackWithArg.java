/*
 * Receives a finished advert-list result and forwards it to the client's dispatchResultWithArg
 * together with the handler, the fixed code 69 and the integer given at construction.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.Advert;

import java.util.List;

class AdvertResultCallbackWithArg extends
        ResultListener<ApiResult<List<Advert>>> {
    final ApiClient client;

    final Handler handler;

    /**
     * Passed through unchanged with every result.
     */
    final int arg;

    AdvertResultCallbackWithArg(final ApiClient client,
                                final Handler handler, final int arg) {
        this.client = client;
        this.handler = handler;
        this.arg = arg;
    }

    @Override
    public void onResult(final ApiResult<List<Advert>> result) {
        client.dispatchResultWithArg(result, handler, 69,
                arg);
    }
}
