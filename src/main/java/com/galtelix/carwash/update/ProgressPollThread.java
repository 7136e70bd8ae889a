/*
 * One-shot thread that clears the service's first-alert flag and sends an empty message to the
 * service's progress handler, which runs the next polling round.
 */
package com.galtelix.carwash.update;

import android.os.Message;

class ProgressPollThread extends Thread {
	
	final ServiceUpdateHandler handler;
	
	ProgressPollThread(ServiceUpdateHandler targetHandler) {
		super();
		handler = targetHandler;
	}

	@Override
	public void run() {
		// Cleared after the first round, so later notifications only sound and vibrate once
		// progress passes 97.
		handler.service.alertPending = false;
		Message message = handler.service.progressHandler.obtainMessage();
		handler.service.progressHandler.sendMessage(message);
	}

}
