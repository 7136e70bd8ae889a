/*
 * Resends the payment request using the pay data stored on the callback handler's owner.
 */
package com.galtelix.carwash.recharge;

class PayResumeRunnable implements Runnable {
  final PayCallbackHandler owner;

  PayResumeRunnable(PayCallbackHandler pCH) {
    owner = pCH;
  }

  @Override
  public void run() {
    owner.owner.sendPayRequest(owner.owner.wePay);
  }
}
