/*
 * Closes a BaseActivity when a "finish" broadcast arrives without a class name. Otherwise it
 * passes the class name to the activity's onFinishListener, and does nothing if none is set.
 */
package com.galtelix.carwash.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galtelix.carwash.util.StringUtils;

class ActivityFinishReceiver extends BroadcastReceiver {
	final BaseActivity activity;

	ActivityFinishReceiver(BaseActivity baseActivity) {
		this.activity = baseActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String className = intent.getStringExtra("className");
		if (StringUtils.isEmpty(className)) {
			this.activity.finish();
		} else if (this.activity.onFinishListener != null) {
			this.activity.onFinishListener.onClassName(className);
		}
	}
}
