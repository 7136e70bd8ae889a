/*
 * Passes the car-submission result, which carries no data, with the caller's handler and message
 * code 33 to the api's dispatchResult.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

class SubmitCarCallback extends ResultListener<ApiResult<Void>> {
    final ShopApi api;
    final Handler handler;

    SubmitCarCallback(ShopApi api, Handler handler) {
        this.api = api;
        this.handler = handler;
    }

    @Override
    public void onResult(ApiResult<Void> res) {
        api.dispatchResult(res, handler, 33);
    }
}
