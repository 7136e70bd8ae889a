/*
 * Ends a NurseActivityNew pull-to-refresh as if the load returned nothing. It completes the
 * refresh, enables pulling from both ends, clears pullingDown and loadingMore, and shows the empty
 * image instead of the list.
 */
package com.galtelix.carwash.main;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

class RefreshCompleteTask2 implements Runnable {
	final NurseActivityNew activity;

	RefreshCompleteTask2(NurseActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.onRefreshComplete();
		activity.listView.setMode(Mode.BOTH);
		activity.pullingDown = false;
		activity.loadingMore = false;
		activity.emptyImage.setVisibility(View.VISIBLE);
		activity.listView.setVisibility(View.GONE);
	}
}
