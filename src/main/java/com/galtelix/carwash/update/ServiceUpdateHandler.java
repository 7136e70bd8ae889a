/*
 * Polling loop behind the update notification: each message reads the static download progress and
 * refreshes the notification only when the value grew. Each round then starts a ProgressPollThread
 * to send the next message. Once progress exceeds 99 it cancels notification 0 and stops the
 * service instead.
 */
package com.galtelix.carwash.update;

import android.os.Handler;
import android.os.Message;

class ServiceUpdateHandler extends Handler {
	
	final UpdateService service;
	
	ServiceUpdateHandler(UpdateService targetService) {
		super();
		service = targetService;
	}

	@Override
	public void handleMessage(Message msg) {
		// Example: code 2 sets progress to 100, so the next round ends the loop.
		if (UpdateManager.downloadProgress > 99) {
			service.notificationManager.cancel(0);
			service.stopSelf();
		} else {
			if (UpdateManager.downloadProgress > service.lastProgress) {
				service.showProgressNotification(UpdateManager.downloadProgress);
			}
			new ProgressPollThread(this).start();
			// Stored after the comparison, so an unchanged value on the next round posts no new
			// notification.
			service.lastProgress = UpdateManager.downloadProgress;
		}
	}

}
