/*
 * Forwards a message to CarActivity.onHandleMessage only when msg.what is 12; every other message
 * is dropped.
 */
package com.galtelix.carwash.car;

import android.os.Handler;
import android.os.Message;

class CarActivityHandler extends Handler {
	final CarActivity activity;

	CarActivityHandler(CarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 12:
			activity.onHandleMessage(msg);
			break;
		default:
			break;
		}

	}
}
