/*
 * Handles each checkPay reply for a WeChatPayment. An arg1 of 8 or 10 schedules WeChatRetryTask 3
 * seconds later, and an arg1 of 7 forwards a what-36 message carrying obj to callbackHandler. Once
 * retryCount reaches 3, the reply's own arg1 and obj are forwarded instead.
 */
package com.galtelix.carwash.recharge;

import android.os.Handler;
import android.os.Message;

class WeChatRetryHandler extends Handler {

    final WeChatPayment owner;

    WeChatRetryHandler(WeChatPayment weChatPayment)
    {
        super();
        owner = weChatPayment;
    }

    @Override
    public void handleMessage(Message message)
    {
        // Replies at counts 0, 1 and 2 may retry, so at most three retry requests follow the first
        // query; the reply after that is forwarded whatever it holds.
        if(owner.retryCount >= 3L) {
            owner.activity.dpd();
            android.os.Message msg = new Message();
            msg.what = 36;
            msg.arg1 = message.arg1;
            msg.obj = message.obj;
            owner.callbackHandler.sendMessage(msg);
        } else {
            owner.retryCount += 1L;
            // Other arg1 values end polling without forwarding any message.
            switch(message.arg1) {
                case 8: // '\b'
                case 10: // '\n'
                    owner.resultHandler.postDelayed(new WeChatRetryTask(this), 3000L);
                    break;
                case 7: // '\007'
                    owner.activity.dpd();
                    android.os.Message msg = new Message();
                    msg.what = 36;
                    msg.arg1 = 7;
                    msg.obj = message.obj;
                    owner.callbackHandler.sendMessage(msg);
                    break;
            }
        }
    }
}
