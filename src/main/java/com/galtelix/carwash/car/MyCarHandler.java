/*
 * Sends request replies to MyCarActivity.handleResult: what 11 as a car-list load (op 0) and what
 * 12 as a deletion (op 1). Other messages are ignored.
 */
package com.galtelix.carwash.car;

import android.os.Handler;
import android.os.Message;

class MyCarHandler extends Handler{
	final MyCarActivity activity;
	MyCarHandler(MyCarActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 11:
			activity.handleResult(msg, 0);
			break;
		case 12:
			activity.handleResult(msg, 1);
			break;
		default:
			break;
		}
	}
}
