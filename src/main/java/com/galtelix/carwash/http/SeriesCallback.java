/*
 * Takes the series list result of a SeriesTask and forwards it to the client's dispatchResult,
 * together with its Handler and the fixed code 40.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.Series;

import java.util.List;

class SeriesCallback extends ResultListener<ApiResult<List<Series>>> {

	final ApiClient api;
	final Handler handler;

	SeriesCallback(ApiClient api, Handler handler) {
		this.api = api;
		this.handler = handler;
	}

	@Override
	public void onResult(ApiResult<List<Series>> result) {
		api.dispatchResult(result, handler, 40);
	}

}
