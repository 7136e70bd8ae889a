/*
 * Handles, on the PaymentManager's looper, the results its worker threads post. Message what 1
 * carries the Alipay SDK result string: status "9000" calls spd and starts polling the server 3
 * seconds later through PayQueryTask, while "8000" and any other status only show a toast. Message
 * what 2 comes from AccountCheckTask and leads to submitOrder.
 */
package com.galtelix.carwash.recharge;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.galtelix.carwash.crypto.PayResult;
import com.galtelix.carwash.util.Logger;

class PayResultHandler extends Handler {
    final PaymentManager paymentManager;

    PayResultHandler(PaymentManager paymentManager) {
        this.paymentManager = paymentManager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                PayResult payResult = new PayResult((String) msg.obj);
                // The SDK's result text is logged before its status is checked.
                Logger.logError(payResult.getResult());
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    this.paymentManager.activity.spd(false, false);
                    this.paymentManager.handler.postDelayed(new PayQueryTask(this), 3000);
                    return;
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(this.paymentManager.activity, "支付结果确认中", 0).show();
                    return;
                } else {
                    Toast.makeText(this.paymentManager.activity, "支付失败", 0).show();
                    return;
                }
            // The boolean in msg.obj is not read, so submitOrder runs whether or not an account
            // exists.
            case 2:
                this.paymentManager.submitOrder();
                return;
            default:
                return;
        }
    }
}
