/*
 * Forwards a finished ShareUrl result to the ApiClient's dispatchResult, together with the stored
 * Handler and the code 74.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.ShareUrl;

class ShareUrlResultRelay extends ResultListener<ApiResult<ShareUrl>> {
    final ApiClient service;
    final Handler handler;

    ShareUrlResultRelay(ApiClient service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }

    @Override
    public void onResult(ApiResult<ShareUrl> result) {
        this.service.dispatchResult(result, this.handler, 74);
    }
}
