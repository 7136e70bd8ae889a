/*
 * Forwards a finished kind-list result to the client's dispatchResult with the handler given at
 * construction and the fixed code 41.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.Kind;

import java.util.List;

class UpdateKindResultCallback extends ResultListener<ApiResult<List<Kind>>> {
    final ApiClient client;

    final Handler handler;

    UpdateKindResultCallback(final ApiClient client, final Handler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onResult(final ApiResult<List<Kind>> result) {
        client.dispatchResult(result, handler, 41);
    }
}
