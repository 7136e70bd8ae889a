/*
 * Delayed poll step: it asks the insurance API to check the payment for the manager's appVersion
 * value, with the reply going to the manager's result handler.
 */
package com.galtelix.carwash.recharge;

import com.galtelix.carwash.http.CancelToken;
import com.galtelix.carwash.http.InsuranceApi;

class PayPollRunnable implements Runnable{
  final PayPollHandler owner;

  PayPollRunnable(PayPollHandler pPH) {
    owner = pPH;
  }

  @Override
  public void run() {
    CancelToken cT = InsuranceApi.getInstance()
        .checkInsurancePay(owner.owner.appVersion, owner.owner.resultHandler);
    // The returned cancel token is added to the activity's asyncHandlers.
    owner.owner.activity.asyncHandlers.add(cT);
  }
}
