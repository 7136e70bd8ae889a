/*
 * Runnable that WeChatRetryHandler posts to repeat checkPay for outTradeNo, with the reply routed
 * back to the same handler.
 */
package com.galtelix.carwash.recharge;

import com.galtelix.carwash.http.CancelToken;
import com.galtelix.carwash.http.CarWashApi;

class WeChatRetryTask implements Runnable {
	final WeChatRetryHandler handler;

	WeChatRetryTask(WeChatRetryHandler retryHandler) {
		handler = retryHandler;
	}

	@Override
	public void run() {
		CancelToken token = CarWashApi.getInstance().checkPay(
				handler.owner.outTradeNo, handler.owner.resultHandler);
		// The CancelToken is added to the activity's asyncHandlers along with its other pending
		// requests.
		handler.owner.activity.asyncHandlers.add(token);
	}
}
