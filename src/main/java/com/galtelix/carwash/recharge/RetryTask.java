/*
 * Repeats the payment status query for the PaymentManager's orderNo, with replies going back to
 * RetryHandler. The returned CancelToken is added to the activity's asyncHandlers list.
 */
package com.galtelix.carwash.recharge;

import com.galtelix.carwash.http.CancelToken;
import com.galtelix.carwash.http.CarWashApi;

class RetryTask implements Runnable {
    final RetryHandler retryHandler;

    RetryTask(RetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    public void run() {
        CancelToken cancelToken = CarWashApi.getInstance().checkPay(this.retryHandler.paymentManager.orderNo, this.retryHandler.paymentManager.handler);
        this.retryHandler.paymentManager.activity.asyncHandlers.add(cancelToken);
    }
}
