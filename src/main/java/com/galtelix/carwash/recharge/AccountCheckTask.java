/*
 * Checks through the Alipay SDK whether an Alipay account exists. The check runs on its own thread
 * because PayTask calls block. The result goes to the PaymentManager's payHandler as message what
 * 2, and PayResultHandler then calls submitOrder whatever the boolean is.
 */
package com.galtelix.carwash.recharge;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AccountCheckTask implements Runnable {
    final PaymentManager paymentManager;

    AccountCheckTask(PaymentManager paymentManager) {
        this.paymentManager = paymentManager;
    }

    @Override // java.lang.Runnable
    public void run() {
        boolean isAccountExist = new PayTask(this.paymentManager.activity).checkAccountIfExist();
        Message msg = new Message();
        msg.what = 2;
        msg.obj = Boolean.valueOf(isAccountExist);
        this.paymentManager.payHandler.sendMessage(msg);
    }
}
