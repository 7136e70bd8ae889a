/*
 * Counterpart of ActivityFinishReceiver for BaseFragmentActivity. A "finish" broadcast with no
 * className finishes the activity; otherwise the name goes to the registered ClassNameListener, if
 * there is one.
 */
package com.galtelix.carwash.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galtelix.carwash.util.StringUtils;

class FragmentFinishReceiver extends BroadcastReceiver {
	final BaseFragmentActivity activity;

	FragmentFinishReceiver(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String className = intent.getStringExtra("className");
		if (StringUtils.isEmpty(className)) {
			this.activity.finish();
		} else if (activity.classNameListener != null) {
			activity.classNameListener.onClassName(className);
		}
	}
}
