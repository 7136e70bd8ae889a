/*
 * Takes the requestWechatPay reply for a WeChatPayment. A what-46 message is dispatched with flag
 * 0. handleResult stores the WePay in payInfo and posts WeChatPayRunnable to callbackHandler to
 * launch the client. Server and network errors call the activity's dpd before the default
 * handling.
 */
package com.galtelix.carwash.recharge;

import android.os.Message;

import com.galtelix.carwash.bean.WePay;
import com.galtelix.carwash.util.MessageDispatchHandler;

class WeChatQueryHandler extends MessageDispatchHandler {
	final WeChatPayment owner;

	WeChatQueryHandler(WeChatPayment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 46: // '.'
			dispatch(msg, 0);
			break;
		}
	}

	@Override
	public void handleResult(Message message, int i) {
		switch (i) {
		case 0: // '\0'
			owner.payInfo = (WePay) message.obj;
			// A null reply leaves payInfo null and launches nothing.
			if (owner.payInfo != null)
				owner.callbackHandler.post(new WeChatPayRunnable(this));
			break;
		}
	}

	@Override
	public void showServerError(Message message, int flag) {
		owner.activity.dpd();
		super.showServerError(message, flag);
	}

	@Override
	public void showNetworkError(Message message, int flag) {
		owner.activity.dpd();
		super.showNetworkError(message, flag);
	}
}
