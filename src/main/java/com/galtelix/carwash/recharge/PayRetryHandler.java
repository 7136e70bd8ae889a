/*
 * Handles each trade-status reply. After three retries, or when arg1 is 7, it dismisses the
 * progress dialog and forwards the reply to callback as what 36. arg1 8 or 10 schedules another
 * query 3 s later.
 */
package com.galtelix.carwash.recharge;

import android.os.Handler;
import android.os.Message;

class PayRetryHandler extends Handler {
	
	final AlipayPayment owner;
	
	PayRetryHandler(AlipayPayment owner) {
		this.owner = owner;
	}
	
	public void handleMessage(Message msg) {
		// For example, if replies one to three carry arg1 8, each one re-queries, and the fourth
		// reply is forwarded whatever its arg1.
		if (owner.retryCount >= 3) {
			owner.activity.dpd();
			Message message = new Message();
			message.what = 36;
			message.arg1 = msg.arg1;
			message.obj = msg.obj;
			owner.callback.sendMessage(message);
		} else {
			owner.retryCount ++;
			// Any other arg1 still uses up a retry but schedules nothing and dismisses nothing.
			switch (msg.arg1) {
			case 7:
				owner.activity.dpd();
				Message message = new Message();
				message.what = 36;
				message.arg1 = 7;
				message.obj = msg.obj;
				owner.callback.sendMessage(message);
				break;
			case 8:
			case 10:
				Runnable queryRunnable = new RetryQueryRunnable(this);
				owner.queryHandler.postDelayed(queryRunnable, 3000);
				break;
			}
		}
	}

}
