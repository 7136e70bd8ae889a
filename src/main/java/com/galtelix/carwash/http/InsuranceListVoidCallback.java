/*
 * Forwards an ApiResult<Void>, which carries only status, to the insurance client's dispatchResult
 * along with the caller's Handler and tag 81.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

class InsuranceListVoidCallback extends ResultListener<ApiResult<Void>> {

    InsuranceListVoidCallback(InsuranceApi client, Handler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onResult(ApiResult<Void> result) {
        client.dispatchResult(result, handler, 81);
    }

    private final InsuranceApi client;
    private final Handler handler;

}
