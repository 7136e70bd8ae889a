/*
 * Delayed check posted by the payment result receiver: it asks the insurance API about the payment
 * for the manager's appVersion, replying to the manager's result handler.
 */
package com.galtelix.carwash.recharge;

import com.galtelix.carwash.http.InsuranceApi;

class WxPayQueryRunnable implements Runnable{
  final WxPayResultReceiver owner;

  WxPayQueryRunnable(WxPayResultReceiver wPRR) {
    owner = wPRR;
  }

  @Override
  public void run() {
    InsuranceApi.getInstance()
  .checkInsurancePay(owner.owner.appVersion, owner.owner.resultHandler);
  }
}
