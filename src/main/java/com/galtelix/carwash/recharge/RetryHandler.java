/*
 * Receives checkPay status replies for the PaymentManager's order and decides whether to poll
 * again. A success (arg1 7) goes to callbackHandler as what 36 right away, and an error or timeout
 * (8 or 10) schedules RetryTask 3 seconds later.
 */
package com.galtelix.carwash.recharge;

import android.os.Handler;
import android.os.Message;

class RetryHandler extends Handler {
    final PaymentManager paymentManager;

    RetryHandler(PaymentManager paymentManager) {
        this.paymentManager = paymentManager;
    }

    @Override
    public void handleMessage(Message msg) {
        // After three polls the last result is passed on as it is
        if (this.paymentManager.retryCount >= 3) {
            this.paymentManager.activity.dpd();
            Message resultMsg = new Message();
            resultMsg.what = 36;
            resultMsg.arg1 = msg.arg1;
            resultMsg.obj = msg.obj;
            this.paymentManager.callbackHandler.sendMessage(resultMsg);
            return;
        }
        // Counting the first reply, which comes from PayQueryTask, failures at counts 0, 1 and 2
        // retry, so the fourth reply is forwarded whatever it says.
        this.paymentManager.retryCount++;
        switch (msg.arg1) {
            case 7:
                this.paymentManager.activity.dpd();
                Message successMsg = new Message();
                successMsg.what = 36;
                successMsg.arg1 = 7;
                successMsg.obj = msg.obj;
                this.paymentManager.callbackHandler.sendMessage(successMsg);
                return;
            case 8:
            case 10:
                this.paymentManager.handler.postDelayed(new RetryTask(this), 3000);
                return;
            // Any other arg1 value ends handling here: nothing is forwarded and no further query
            // is made.
            default:
                return;
        }
    }
}
