/*
 * Passes the code-list result, with the caller's handler and message code 60, to
 * CodeService.dispatchResult, the same route the count request takes with code 61.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.Code;

import java.util.List;

class CodeListCallback extends ResultListener<ApiResult<List<Code>>> {
    final CodeService service;
    final Handler handler;

    CodeListCallback(CodeService service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }

    @Override
    public void onResult(ApiResult<List<Code>> res) {
        service.dispatchResult(res, handler, 60);
    }
}
