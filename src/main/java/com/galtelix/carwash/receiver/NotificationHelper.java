/*
 * Keeps one shared helper that posts notifications through the system NotificationManager. It
 * remembers each posted id so cancelAll can remove them later; show records an id on every call,
 * duplicates included, and ignores a null notification.
 */
package com.galtelix.carwash.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.galtelix.carwash.base.BaseApplication;

import java.util.LinkedList;

public class NotificationHelper {
	private static NotificationHelper instance;
	private static NotificationManager notificationManager;
	private static LinkedList<Integer> notificationIds;
	public long pendingId = -1;

	private NotificationHelper() {
	}

	public static NotificationHelper getInstance() {
		// The class lock makes the first caller create the instance, the manager and the id list
		// together before any caller gets the instance.
		synchronized (NotificationHelper.class) {
			if (instance == null) {
				instance = new NotificationHelper();
				notificationManager = (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
				notificationIds = new LinkedList<Integer>();
			}
			return instance;
		}
	}

	public void cancelAll() {
		for (Integer id : notificationIds) {
			notificationManager.cancel(id);
		}
		notificationIds.clear();
	}

	public void show(int id, Notification notification) {
		if (notification != null) {
			notificationManager.notify(id, notification);
			notificationIds.add(id);
		}
	}
}
