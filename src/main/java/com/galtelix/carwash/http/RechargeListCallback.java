/*
 * Hands the list of Recharge records fetched by RechargeListTask to CarWashApi.dispatchResult,
 * along with the caller's Handler and the code 66.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.Recharge;

import java.util.List;

class RechargeListCallback extends ResultListener<ApiResult<List<Recharge>>> {
	final CarWashApi owner;
	final Handler handler;

	RechargeListCallback(CarWashApi api, Handler handler) {
	  this.owner = api;
	  this.handler = handler;
	}

	public void onResult(ApiResult<List<Recharge>> result) {
	  this.owner.dispatchResult(result, this.handler, 66);
	}
      
}
