/*
 * Runs on queryHandler 3 s after PayRetryHandler decides to retry. It repeats the trade-status
 * query for outTradeNo and adds the cancel token to the activity's asyncHandlers.
 */
package com.galtelix.carwash.recharge;

import com.galtelix.carwash.http.CancelToken;
import com.galtelix.carwash.http.InsuranceApi;

class RetryQueryRunnable implements Runnable {
	
	final PayRetryHandler owner;
	
	RetryQueryRunnable(PayRetryHandler owner) {
		this.owner = owner;
	}
	
	public void run() {
		CancelToken token = InsuranceApi.getInstance()
				.checkInsurancePay(owner.owner.outTradeNo, owner.owner.queryHandler);
		owner.owner.activity.asyncHandlers.add(token);
	}
	
}
