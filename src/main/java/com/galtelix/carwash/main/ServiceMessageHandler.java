/*
 * Forwards messages whose what is 45 to MinePanel.handleMessage as type 0 and those whose what is
 * 61 as type 1; other messages are ignored.
 */
package com.galtelix.carwash.main;

import android.os.Handler;
import android.os.Message;

class ServiceMessageHandler extends Handler {

	final MinePanel panel;
	
	ServiceMessageHandler(MinePanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 45:
			panel.handleMessage(msg, 0);
			break;
		case 61:
			panel.handleMessage(msg, 1);
			break;
		default:
			break;
		}
	}
}
