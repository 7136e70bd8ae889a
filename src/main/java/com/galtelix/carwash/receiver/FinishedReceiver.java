/*
 * Finishes one held activity when a broadcast's "className" extra equals the class name given at
 * construction. An instance built with the no-argument constructor holds neither value and never
 * finishes anything.
 */
package com.galtelix.carwash.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FinishedReceiver extends BroadcastReceiver {
	private Activity activity;
	private String activityClassName;

	public FinishedReceiver() {
	}

	public FinishedReceiver(Activity activity, String activityClassName) {
		this.activity = activity;
		this.activityClassName = activityClassName;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String name = intent.getStringExtra("className");
		if (activity != null && activityClassName != null && activityClassName.equals(name)) {
			activity.finish();
		}
	}

}
