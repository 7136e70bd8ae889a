/*
 * Redraws every grid cell when an item is clicked, so each cell re-reads its item's selection
 * state.
 */
package com.galtelix.carwash.picpick;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {

    final ImageGridActivity activity;

    GridItemClickListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        activity.adapter.notifyDataSetChanged();
    }
}
