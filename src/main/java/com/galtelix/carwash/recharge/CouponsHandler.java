/*
 * Handles coupon page replies for CouponsActivity's pull-to-refresh list. Message 60 goes through
 * dispatch, and a code-0 result appends the page, advances pageNum and decides whether pulling up
 * may load more. Every message first ends the refresh animation and re-enables both pull
 * directions.
 */
package com.galtelix.carwash.recharge;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.galtelix.carwash.bean.Code;
import com.galtelix.carwash.util.MessageDispatchHandler;
import com.galtelix.carwash.view.Toaster;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

class CouponsHandler extends MessageDispatchHandler {

	final CouponsActivity activity;

	CouponsHandler(CouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.listView.onRefreshComplete();
		activity.listView.setMode(Mode.BOTH);

		switch (msg.what) {
		case 60:
			dispatch(msg, 0);
			break;
		}
	}

	@Override
	public void handleResult(Message msg, int code) {
		switch (code) {
		case 0:
			List<Code> codes = (List<Code>) msg.obj;
			if (codes != null && codes.size() > 0) {
				activity.emptyView.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);

				activity.couponAdapter.addCodes(codes);
				activity.pageNum++;
				// Load-more is turned off once the adapter holds at least the total count reported
				// on the new page's first item. For example, a total of 25 with 25 loaded leaves
				// only pull-down, while 20 loaded keeps both directions.
				if (activity.couponAdapter.getCount() > 0
						&& activity.couponAdapter.getCode(0) != null
						&& (codes.get(0).getTotal_counts() <= activity.couponAdapter
								.getCount())) {
					activity.listView.setMode(Mode.PULL_FROM_START);
				} else {
					activity.listView.setMode(Mode.BOTH);
				}
			} else {
				// An empty page with nothing loaded shows the empty view. If items are already
				// loaded, the list stays and a toast says there is no more data.
				if (activity.couponAdapter.getCount() <= 0) {
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
				} else {
					activity.emptyView.setVisibility(View.GONE);
					activity.listView.setVisibility(View.VISIBLE);
					Toaster.show(activity, "没有更多数据了", Toast.LENGTH_SHORT);
				}
			}
			break;
		}

		// Both flags are cleared whatever the result code, so a new refresh or load-more can
		// begin.
		activity.refreshing = false;
		activity.loadingMore = false;
	}

}
