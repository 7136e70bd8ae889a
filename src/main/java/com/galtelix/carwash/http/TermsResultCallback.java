/*
 * Forwards a finished terms result to the client's dispatchResult with the handler given at
 * construction and the fixed code 55.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.Desc;

class TermsResultCallback extends ResultListener<ApiResult<Desc>> {
    final ApiClient client;

    final Handler handler;

    TermsResultCallback(final ApiClient client, final Handler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onResult(final ApiResult<Desc> result) {
        client.dispatchResult(result, handler, 55);
    }
}
