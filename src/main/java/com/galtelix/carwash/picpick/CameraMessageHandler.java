/*
 * Turns messages sent to MyCameraActivity's handler into its next step: finishing with no data,
 * cropping a saved picture, or returning the saved picture's path. msg.what picks the step, and
 * for the last two msg.obj must hold the file path as a String.
 */
package com.galtelix.carwash.picpick;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;

/**
 * camera message handler.
 */
class CameraMessageHandler extends Handler {
	
	final MyCameraActivity activity;

	CameraMessageHandler(MyCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Intent intent;
		Uri uri;
		switch (msg.what) {
		// finish without a picture
		case 0:
			activity.setResult(Activity.RESULT_OK, null);
			activity.finish();
			break;
		// crop the saved picture
		case 1:
			intent = new Intent();
			intent.putExtra("path", (String) msg.obj);
			uri = Uri.fromFile(new File((String) msg.obj));

			if (uri != null) {
				ImageFileHelper.startCrop(activity, uri);
			}
			break;
		// return the saved picture path
		case 2:
			intent = new Intent();
			intent.putExtra("path", (String) msg.obj);
			// The caller reads the picture path back from the "path" extra.
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			break;
		default:
			break;
		}
	}
}
