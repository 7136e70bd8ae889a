/*
 * Shows download progress as an ongoing notification while the optional download runs in the
 * background after its dialog was hidden. onCreate calls ServiceUpdateHandler directly once. From
 * then on each handled message starts a ProgressPollThread that sends the next one, which forms a
 * polling loop over the static UpdateManager.downloadProgress. The loop ends when progress exceeds
 * 99, cancelling notification 0 and stopping the service.
 */
package com.galtelix.carwash.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.galtelix.carwash.R;

public class UpdateService extends Service {
	NotificationManager notificationManager;
	/**
	 * Last progress the handler saw; the notification is refreshed only when progress rises above
	 * it.
	 */
	int lastProgress = 0;
	/**
	 * True only until the first poll thread runs, so the first notification sounds and vibrates.
	 */
	boolean alertPending = false;

	Handler progressHandler = new ServiceUpdateHandler(this);

	public UpdateService() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		alertPending = true;
		this.notificationManager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));

		Message message = new Message();
		// Calls handleMessage directly rather than sending, so the first check runs synchronously
		// inside onCreate.
		this.progressHandler.handleMessage(message);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Rebuilds the notification from a custom layout, and tapping it brings back the app's launch
	 * activity with SINGLE_TOP. It sounds and vibrates on the first alert or above 97 percent; for
	 * example, 98 alerts and 50 does not.
	 */
	final void showProgressNotification(int progress) {
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				intent, 0);
		Notification notification = new Notification(R.drawable.icon_push,
				getString(R.string.app_name) + getString(R.string.update_title_downloading),
				System.currentTimeMillis());
		if (this.alertPending || UpdateManager.downloadProgress > 97) {
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}

		// The ongoing flag keeps the user from swiping the notification away; ServiceUpdateHandler
		// cancels it when the download completes.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		RemoteViews remoteViews = new RemoteViews(getPackageName(),
				R.layout.view_message_download);
		remoteViews.setTextViewText(R.id.text,
				getString(R.string.update_notification_text) + "");
		remoteViews.setTextViewText(R.id.title,
				getString(R.string.update_progress_label)+progress+"% ");
		remoteViews.setProgressBar(R.id.progress,100,
				progress,false);
		notification.contentView = remoteViews;
		notification.contentIntent = pendingIntent;
		// Using the same id 0 each time replaces the previous notification instead of stacking new
		// ones.
		this.notificationManager.notify(0, notification);
	}
}
