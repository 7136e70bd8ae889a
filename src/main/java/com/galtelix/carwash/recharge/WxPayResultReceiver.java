/*
 * Reacts to the payment result broadcast. Loading is hidden first, then the action and code are
 * checked.
 */
package com.galtelix.carwash.recharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.galtelix.carwash.view.Toaster;

class WxPayResultReceiver extends BroadcastReceiver {
  final WxPayManager owner;

  WxPayResultReceiver(WxPayManager wP) {
    owner = wP;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (owner.activity != null) {
      owner.activity.dismissLoading();
    }
    // Only the literal action "ConstantsAPI.COMMAND_PAY_BY_WX" is handled, and a missing code
    // extra reads as -1, which shows the parameter-error toast.
    if ("ConstantsAPI.COMMAND_PAY_BY_WX".equals(intent.getAction())) {
      switch (intent.getIntExtra("code", -1)) {
      case 0: // 订单支付成功;
        // 去服务端验证订单是否正常;
        if (owner.wePay != null) {
          // The trade number is stored in appVersion, which the delayed check sends; loading is
          // shown again until the check's reply is handled.
          owner.appVersion = owner.wePay.getOut_trade_no();
          owner.activity.showLoading(false, false);
          owner.resultHandler.postDelayed(new WxPayQueryRunnable(this), 3000L);
        }
        break;
      case -1:
        Toaster.show(owner.activity, "微信参数设置错误", Toast.LENGTH_SHORT);
        break;
      case -2:
        Toaster.show(owner.activity, "取消支付", Toast.LENGTH_SHORT);

      }
    }
  }
}
