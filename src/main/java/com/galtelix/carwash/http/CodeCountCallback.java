/*
 * Passes the code-count result, a list of Code, with the caller's handler and message code 61 to
 * CodeService.dispatchResult.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.Code;

import java.util.List;

class CodeCountCallback extends ResultListener<ApiResult<List<Code>>> {
    final CodeService service;
    final Handler handler;

    CodeCountCallback(CodeService service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }

    @Override
    public void onResult(ApiResult<List<Code>> res) {
        service.dispatchResult(res, handler, 61);
    }
}
