/*
 * Scroll listener for PinnedSectionListView that first forwards each event to the list's delegate
 * listener, then decides which section, if any, stays pinned over the first visible item.
 */
package com.galtelix.carwash.view;

import android.widget.AbsListView;
import android.widget.ListAdapter;

class PinnedSectionScrollListener implements AbsListView.OnScrollListener {

    final PinnedSectionListView listView;

    PinnedSectionScrollListener(PinnedSectionListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listView.delegateScrollListener != null) listView.delegateScrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listView.delegateScrollListener != null) listView.delegateScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        ListAdapter adapter = listView.getAdapter();
        // With no adapter or no visible rows, the pinned view is left as it is.
        if (adapter == null || visibleItemCount == 0) return; // nothing to do

        if (PinnedSectionListView.isPinnedViewType(adapter, adapter.getItemViewType(firstVisibleItem))) {
            // A section row at the top, flush with the padding, needs no pinned copy; a partly
            // scrolled section row is pinned itself.
            if (listView.getChildAt(0).getTop() == listView.getPaddingTop()) {
                listView.clearPinnedSection();
            } else {
                listView.ensurePinnedSection(firstVisibleItem, firstVisibleItem, visibleItemCount);
            }
        } else {
            // For an ordinary row, the section that findSectionPosition returns is pinned, and -1
            // clears the pin.
            int section = listView.findSectionPosition(firstVisibleItem);
            if (section > -1) {
                // This view is not a section.
                listView.ensurePinnedSection(section, firstVisibleItem, visibleItemCount);
            } else {
                listView.clearPinnedSection();
            }
        }
    }
}
