/*
 * Adapter observer that rebuilds the list's pinned section whenever the data is reported changed
 * or invalidated.
 */
package com.galtelix.carwash.view;

import android.database.DataSetObserver;

class PinnedSectionDataObserver extends DataSetObserver {

    final PinnedSectionListView listView;

    PinnedSectionDataObserver(PinnedSectionListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        listView.recreatePinnedSection();
    }

    @Override
    public void onInvalidated() {
        listView.recreatePinnedSection();
    }
}
