/*
 * Runs on queryHandler 3 s after a successful SDK result, asks the server for the trade status
 * with outTradeNo, and adds the returned cancel token to the activity's asyncHandlers.
 */
package com.galtelix.carwash.recharge;

import com.galtelix.carwash.http.CancelToken;
import com.galtelix.carwash.http.InsuranceApi;

class PayQueryRunnable implements Runnable {
	
	final PayResultHandler2 owner;
	
	PayQueryRunnable(PayResultHandler2 owner) {
		this.owner = owner;
	}

	public void run() {
		CancelToken token = InsuranceApi.getInstance()
				.checkInsurancePay(owner.owner.outTradeNo, owner.owner.queryHandler);
		owner.owner.activity.asyncHandlers.add(token);
	}
	
}
