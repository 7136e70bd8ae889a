/*
 * Forwards the NannyOrder result produced by NannyOrderTask to CarWashApi.dispatchResult, together
 * with the Handler given to getNannyOrder and the code 76.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.NannyOrder;

class NannyOrderCallback extends ResultListener<ApiResult<NannyOrder>> {
    final CarWashApi owner;
	final Handler handler;

      NannyOrderCallback(CarWashApi api, Handler handler) {
        this.owner = api;
		this.handler = handler;
	}

	@Override
	public void onResult(ApiResult<NannyOrder> result) {
		owner.dispatchResult(result, handler, 76);
	}
      
}
