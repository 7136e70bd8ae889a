/*
 * Decides after each payment check whether to keep polling. Every message first tests the owner's
 * timestamp counter.
 */
package com.galtelix.carwash.recharge;

import android.os.Handler;
import android.os.Message;

class PayPollHandler extends Handler {
  final WxPayManager owner;

  PayPollHandler(WxPayManager wP) {
    owner = wP;
  }

  @Override
  public void handleMessage(Message msg) {
    // Once the counter is at 3 or more, polling stops and the last code and payload are passed to
    // the UI handler as what 36.
    if (owner.timestamp >= 3L) {
      owner.activity.dismissLoading();
      Message msg2 = new Message();
      msg2.what = 36;
      msg2.arg1 = msg.arg1;
      msg2.obj = msg.obj;
      owner.uiHandler.sendMessage(msg2);
    } else {
      // Below the limit the counter is raised. Code 7 is forwarded at once, codes 8 and 10
      // schedule another check in 3000 ms, and any other code ends polling silently.
      owner.timestamp++;
      switch (msg.arg1) {
      case 7:
        owner.activity.dismissLoading();
        Message msg2 = new Message();
        msg2.what = 36;
        msg2.arg1 = 7;
        msg2.obj = msg.obj;
        owner.uiHandler.sendMessage(msg2);
        break;
      case 8:
      case 10:
        owner.resultHandler.postDelayed(new PayPollRunnable(this), 3000L);
        break;
      }
    }
  }
}
