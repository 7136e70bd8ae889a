/*
 * Receives background results for DiscoverFragment's list page and writes them into the fragment's
 * views and fields. handleMessage first ends the loading and refresh indicators, then maps codes
 * 50, 51, 52 and 57 to signatures 1, 0, 2 and 3 for MessageDispatchHandler.dispatch. handleResult
 * acts on each signature: 1 appends a page and decides whether pull-up loading stays enabled, 0
 * stores the type list, and 2 and 3 start a new refresh. Each handleResult call ends by clearing
 * the fragment's refreshing and loadingMore flags.
 */
package com.galtelix.carwash.main;

import android.os.Message;
import android.view.View;

import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.Nanny;
import com.galtelix.carwash.bean.NannyType;
import com.galtelix.carwash.util.MessageDispatchHandler;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

class NannyListHandler extends MessageDispatchHandler {
    final DiscoverFragment owner;

    NannyListHandler(DiscoverFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // These lines run for every message, matched or not, so the spinner and pull indicator are
        // always ended.
        owner.hideLoading();
        owner.listView.onRefreshComplete();
        // BOTH is the starting mode; signature 1 narrows it once the total count is known.
        owner.listView.setMode(PullToRefreshBase.Mode.BOTH);
        switch (msg.what) {
            case 50:
                dispatch(msg, 1);
                break;
            case 51:
                dispatch(msg, 0);
                break;
            case 52:
                dispatch(msg, 2);
                break;
            case 57:
                dispatch(msg, 3);
                break;
        }
    }

    @Override
    public void handleResult(Message msg, int signature) {
        switch (signature) {
            case 0:
                owner.nannyTypes = (List<NannyType>) msg.obj;
                break;
            case 1:
                List<Nanny> items = (List<Nanny>) msg.obj;
                if (items != null && items.size() > 0) {
                    owner.refreshButton.setVisibility(View.GONE);
                    owner.listView.setVisibility(View.VISIBLE);
                    // pageIndex advances only on a non-empty page, so an empty reply requests the
                    // same page next time.
                    owner.pageIndex++;
                    owner.nannyAdapter.addNannies(items);
                    if (owner.nannyAdapter.getCount() > 0) {
                        if (owner.nannyAdapter.getNanny(0) != null) {
                            // The total count comes from the first item of this page. For example,
                            // a total of 25 with 20 loaded keeps BOTH, while 20 of 20 allows only
                            // pull from start.
                            int totalCount = items.get(0).getTotal_counts();
                            if (totalCount > owner.nannyAdapter.getCount()) {
                                // 允许加载更多
                                owner.listView.setMode(PullToRefreshBase.Mode.BOTH);
                            } else {
                                // 不允许加载更多
                                owner.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        } else {
                            owner.listView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    } else {
                        owner.listView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                } else {
                    // An empty page after earlier pages keeps the list visible. With nothing
                    // loaded at all, the refresh button appears with an empty-state image.
                    if (owner.nannyAdapter.getCount() > 0) {
                        owner.refreshButton.setVisibility(View.GONE);
                        owner.listView.setVisibility(View.VISIBLE);
                    } else {
                        owner.refreshButton.setVisibility(View.VISIBLE);
                        // filterMode 1 selects no_worker_available; any other value selects
                        // no_driver_available.
                        if (owner.filterMode == 1) {
                            owner.avatarImage.setImageResource(R.drawable.no_worker_available);
                        } else {
                            owner.avatarImage.setImageResource(R.drawable.no_driver_available);
                        }
                        owner.listView.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
                // Signature 2 clears the search box before putting the list into its refreshing
                // state.
                owner.searchInput.setText("");
                Nanny nanny = (Nanny) msg.obj;
                owner.listView.setRefreshing();
                break;
            case 3:
                // Signature 3 only puts the list into its refreshing state.
                owner.listView.setRefreshing();
                break;
        }
        // Cleared for every signature, so the fragment can issue its next request.
        owner.refreshing = false;
        owner.loadingMore = false;
    }
}
