/*
 * Runnable posted by onPayResult 3 seconds after a successful payment. It sends the first checkPay
 * for the payment's tradeNo, and the reply reaches PaymentQueryHandler.
 */
package com.galtelix.carwash.recharge;

import com.galtelix.carwash.http.CarWashApi;

class RetryQueryTask implements Runnable {
	final RechargePayment payment;

	RetryQueryTask(RechargePayment rechargePayment) {
		payment = rechargePayment;
	}

	@Override
	public void run() {
		CarWashApi.getInstance().checkPay(payment.tradeNo,
				payment.retryHandler);
	}
}
