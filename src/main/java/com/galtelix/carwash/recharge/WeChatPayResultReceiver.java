/*
 * Receives the broadcast with the WeChat payment outcome, using the action that
 * WeChatPayment.registerPayReceiver filters on. Code 0 with payInfo present stores the out-trade
 * number and schedules WeChatQueryTask on resultHandler 3 seconds later to check the payment.
 * Codes -2 and -1 show short toasts.
 */
package com.galtelix.carwash.recharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.galtelix.carwash.view.Toaster;

class WeChatPayResultReceiver extends BroadcastReceiver {
	final WeChatPayment owner;

	WeChatPayResultReceiver(WeChatPayment weChatPayment) {
		owner = weChatPayment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (owner.activity != null) {
			owner.activity.dpd();
		}
		// The action must equal the string in registerPayReceiver's filter; for other actions
		// nothing happens beyond the call above.
		if ("ConstantsAPI.COMMAND_PAY_BY_WX".equals(intent.getAction())) {
			// A missing code extra defaults to -1 and is handled like case -1. Code 0 with a null
			// payInfo, or any other code, falls through with no message.
			switch (intent.getIntExtra("code", -1)) {
			case 0: // '\0'
				if (owner.payInfo != null) {
					owner.outTradeNo = owner.payInfo.getOut_trade_no();
					owner.activity.spd(false, false);
					owner.resultHandler.postDelayed(new WeChatQueryTask(this),
							3000L);
					return;
				}
				break;

			case -2: // 取消
				Toaster.show(owner.activity, "取消支付", Toast.LENGTH_SHORT);
				return;
			case -1:
				Toaster.show(owner.activity, "微信参数设置错误", Toast.LENGTH_SHORT);
				return;
			}
		}
	}
}
