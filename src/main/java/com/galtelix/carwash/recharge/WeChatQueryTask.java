/*
 * Runnable posted by WeChatPayResultReceiver after a successful payment. It sends the first
 * checkPay for outTradeNo, and the reply goes to WeChatRetryHandler.
 */
package com.galtelix.carwash.recharge;

import com.galtelix.carwash.http.CarWashApi;

class WeChatQueryTask implements Runnable {
	final WeChatPayResultReceiver receiver;

	WeChatQueryTask(WeChatPayResultReceiver payResultReceiver) {
		receiver = payResultReceiver;
	}

	@Override
	public void run() {
		CarWashApi.getInstance().checkPay(receiver.owner.outTradeNo,
				receiver.owner.resultHandler);
	}
}
