/*
 * Runnable posted by PaymentQueryHandler to send another checkPay for the stored tradeNo. The
 * reply is routed back to the same retry handler.
 */
package com.galtelix.carwash.recharge;

import com.galtelix.carwash.http.CancelToken;
import com.galtelix.carwash.http.CarWashApi;

class PaymentRetryTask implements Runnable {
	final PaymentQueryHandler handler;

	PaymentRetryTask(PaymentQueryHandler queryHandler) {
		handler = queryHandler;
	}

	@Override
	public void run() {
		CancelToken token = CarWashApi.getInstance().checkPay(
				handler.payment.tradeNo, handler.payment.retryHandler);
		// The returned CancelToken is kept in the activity's asyncHandlers list alongside its
		// other requests.
		handler.payment.activity.asyncHandlers.add(token);
	}
}
