/*
 * Applies a type chosen in the type popup. It stores the type as the fragment's selectedNannyType,
 * shows its name on the filter label, marks the row in the adapter, closes the popup, and puts the
 * list into its refreshing state so it loads under the new filter.
 */
package com.galtelix.carwash.main;

import android.view.View;
import android.widget.AdapterView;

import com.galtelix.carwash.adapter.NannyTypeAdapter;
import com.galtelix.carwash.bean.NannyType;

class NannyTypeItemClick implements AdapterView.OnItemClickListener {
    final DiscoverFragment owner;

    NannyTypeItemClick(DiscoverFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
        // The cast requires the popup's list to be backed by a NannyTypeAdapter.
        NannyTypeAdapter typeAdapter = (NannyTypeAdapter) adapterView.getAdapter();
        NannyType type = typeAdapter.getNannyType(position);
        owner.selectedNannyType = type;
        owner.filterLabel.setText(type.getType_name());
        owner.searchFocused = true;
        owner.nannyTypePopup.dismiss();
        owner.unusedCount = position;
        typeAdapter.setSelectedPosition(position);
        owner.listView.setRefreshing();
    }
}
