/*
 * Takes the brand-list result of a BrandTask and forwards it to the client's dispatchResult,
 * together with its Handler and the fixed code 39.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.Brand;

import java.util.List;

class BrandCallback extends ResultListener<ApiResult<List<Brand>>> {

	final ApiClient api;
	final Handler handler;

	BrandCallback(ApiClient api, Handler handler) {
		this.api = api;
		this.handler = handler;
	}

	@Override
	public void onResult(ApiResult<List<Brand>> result) {
		api.dispatchResult(result, handler, 39);
	}

}
