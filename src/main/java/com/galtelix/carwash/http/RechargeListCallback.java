package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.Recharge;

import java.util.List;

class RechargeListCallback extends ResultListener<ApiResult<List<Recharge>>> {
	final CarWashApi owner;
	final Handler handler;

	RechargeListCallback(CarWashApi paramCarWashApi, Handler paramHandler) {
	  this.owner = paramCarWashApi;
	  this.handler = paramHandler;
	}

	public void onResult(ApiResult<List<Recharge>> paramApiResult) {
	  this.owner.dispatchResult(paramApiResult, this.handler, 66);
	}
      
}
