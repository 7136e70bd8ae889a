/*
 * Click handler that closes the given ViewPagerActivity by calling finish on it.
 */
package com.galtelix.carwash.photo;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final ViewPagerActivity activity;

	// 构造器
	FinishClickListener(ViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
