/*
 * First payment-status query, which PayResultHandler posts 3 seconds after the SDK reports status
 * "9000". checkPay replies to the PaymentManager's RetryHandler, and the returned CancelToken is
 * added to the activity's asyncHandlers list.
 */
package com.galtelix.carwash.recharge;

import com.galtelix.carwash.http.CancelToken;
import com.galtelix.carwash.http.CarWashApi;

class PayQueryTask implements Runnable {
    final PayResultHandler payResultHandler;

    PayQueryTask(PayResultHandler payResultHandler) {
        this.payResultHandler = payResultHandler;
    }

    @Override
    public void run() {
        CancelToken cancelToken = CarWashApi.getInstance().checkPay(this.payResultHandler.paymentManager.orderNo, this.payResultHandler.paymentManager.handler);
        this.payResultHandler.paymentManager.activity.asyncHandlers.add(cancelToken);
    }
}
