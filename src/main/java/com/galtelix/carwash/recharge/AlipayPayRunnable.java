/*
 * Passes the signed order string to the Alipay SDK on a worker thread, then sends the raw result
 * string to AlipayPayment's result handler as message what 1, where it is parsed.
 */
package com.galtelix.carwash.recharge;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable {
	
	final AlipayPayment owner;
	final String orderInfo;
	
	AlipayPayRunnable(AlipayPayment owner, String orderInfo) {
		this.owner = owner;
		this.orderInfo = orderInfo;
	}

	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(owner.activity);
		// 调用支付接口，获取支付结果
		String result = alipay.pay(orderInfo);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		owner.payResultHandler.sendMessage(msg);
	}
	
}
