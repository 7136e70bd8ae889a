/*
 * Routes replies for FindPwdActivity: messages 14, 13 and 21 call onResult with 0, 1 and 2, and
 * any other message is ignored.
 */
package com.galtelix.carwash.login;

import android.os.Handler;
import android.os.Message;

class FindPwdHandler extends Handler {

	final FindPwdActivity activity;

	FindPwdHandler(FindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 14:
			activity.onResult(msg, 0);
			break;
		case 13:
			activity.onResult(msg, 1);
			break;
		case 21:
			activity.onResult(msg, 2);
			break;
		}
	}

}
