/*
 * Opens ViewPagerActivity when a thumbnail is tapped, passing every url of the message, the tapped
 * index and a source value of 1. The receiving activity must read the three keys exactly as they
 * are spelled here.
 */
package com.galtelix.carwash.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galtelix.carwash.photo.ViewPagerActivity;

import java.util.ArrayList;

class PhotoClickListener implements AdapterView.OnItemClickListener {

    final NannyAdapter adapter;

    final ArrayList photos;

    PhotoClickListener(NannyAdapter adapter, ArrayList photos) {
        this.adapter = adapter;
        this.photos = photos;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(adapter.context, ViewPagerActivity.class);
        intent.putExtra("photos", photos);
        intent.putExtra("postion", position);
        intent.putExtra("source", 1);
        adapter.context.startActivity(intent);
    }
}
