/*
 * Runs the SDK account check off the UI thread, then sends message what 2 to payResultHandler,
 * which ignores the boolean and goes on to requestAlipay.
 */
package com.galtelix.carwash.recharge;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AccountCheckTask2 implements Runnable {
	
	final AlipayPayment owner;
	
	AccountCheckTask2(AlipayPayment owner) {
		this.owner = owner;
	}

	public void run() {
		PayTask alipay = new PayTask(owner.activity);
		boolean isExist = alipay.checkAccountIfExist();

		Message message = new Message();
		message.what = 2;
		message.obj = isExist;
		owner.payResultHandler.sendMessage(message);
	}
	
}
