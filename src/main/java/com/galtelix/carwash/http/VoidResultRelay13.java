/*
 * Forwards a finished ApiResult<Void>, which carries no data, to the ApiClient's dispatchResult,
 * together with the stored Handler and the code 13.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

class VoidResultRelay13 extends ResultListener<ApiResult<Void>> {
    final ApiClient service;
    final Handler handler;

    VoidResultRelay13(ApiClient service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }

    @Override
    public void onResult(ApiResult<Void> result) {
        this.service.dispatchResult(result, this.handler, 13);
    }
}
