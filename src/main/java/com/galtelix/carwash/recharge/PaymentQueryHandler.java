/*
 * Receives the checkPay replies for a RechargePayment and decides whether to poll again or report
 * a final result. Each reply handled below raises payment.retryCount. An arg1 of 8 or 10 schedules
 * PaymentRetryTask after 3 seconds, and an arg1 of 7 forwards a what-36 message to resultHandler.
 * Once the count reaches 3, the reply's own arg1 and obj are forwarded instead.
 */
package com.galtelix.carwash.recharge;

import android.os.Handler;
import android.os.Message;

class PaymentQueryHandler extends Handler {

    final RechargePayment payment;

    PaymentQueryHandler(RechargePayment ReChargePayment)
    {
        payment = ReChargePayment;
    }

    @Override
    public void handleMessage(Message message)
    {
        // retryCount starts at 0, so replies at counts 0, 1 and 2 may retry, and the reply that
        // arrives at count 3 ends polling.
        if(payment.retryCount >= 3L) {
            payment.activity.dpd();
            Message msg = new Message();
            msg.what = 36;
            msg.arg1 = message.arg1;
            msg.obj = message.obj;
            payment.resultHandler.sendMessage(msg);
        } else {
            payment.retryCount += 1L;
            // Any other arg1 value neither retries nor reports, so polling stops with no message
            // sent, although the count has still risen.
            switch(message.arg1) {
                case 8: // '\b'
                case 10: // '\n'
                    payment.retryHandler.postDelayed(new PaymentRetryTask(this), 3000L);
                    break;
                case 7: // '\007'
                    payment.activity.dpd();
                    Message msg = new Message();
                    msg.what = 36;
                    msg.arg1 = 7;
                    msg.obj = message.obj;
                    payment.resultHandler.sendMessage(msg);
                    break;
            }
        }
    }
}
