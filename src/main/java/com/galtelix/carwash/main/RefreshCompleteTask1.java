/*
 * Ends a NurseActivity1 pull-to-refresh as if the load returned nothing. It completes the refresh,
 * enables pulling from both ends, clears pullDown and loadingMore, and shows the empty image
 * instead of the list.
 */
package com.galtelix.carwash.main;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

class RefreshCompleteTask1 implements Runnable 
{
	final NurseActivity1 activity;
	
	RefreshCompleteTask1(NurseActivity1 activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.listView.onRefreshComplete();
		activity.listView.setMode(Mode.BOTH);
		activity.pullDown = false;
		activity.loadingMore = false;
		activity.emptyImage.setVisibility(View.VISIBLE);
		activity.listView.setVisibility(View.GONE);
	}
}
