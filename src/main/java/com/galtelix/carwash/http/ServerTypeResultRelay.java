/*
 * Forwards a finished List<ServerType> result to the ShopApi's dispatchResult, together with the
 * Handler given at construction and the code 47.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.ServerType;

import java.util.List;

class ServerTypeResultRelay extends ResultListener<ApiResult<List<ServerType>>> {
    final ShopApi service;
    final Handler handler;

    ServerTypeResultRelay(ShopApi service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }

    @Override
    public void onResult(ApiResult<List<ServerType>> result) {
        this.service.dispatchResult(result, this.handler, 47);
    }
}
