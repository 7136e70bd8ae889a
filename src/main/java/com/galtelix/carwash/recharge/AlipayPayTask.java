/*
 * Runs an Alipay payment with an already signed order string on a worker thread, since PayTask.pay
 * blocks until the user is done. The raw result string is posted as message what 1 to payHandler.
 */
package com.galtelix.carwash.recharge;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayTask implements Runnable {
    final String payInfo;
    final PaymentManager paymentManager;

    AlipayPayTask(PaymentManager paymentManager, String str) {
        this.paymentManager = paymentManager;
        this.payInfo = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        String result = new PayTask(this.paymentManager.activity).pay(this.payInfo);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        this.paymentManager.payHandler.sendMessage(msg);
    }
}
