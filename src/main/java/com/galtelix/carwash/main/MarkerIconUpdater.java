/*
 * Redraws a marker's icon from a bitmap of its placeholder view and keeps the old icon when
 * getViewBitmap returns null. MarkerImageLoadingListener posts it 300 ms after an avatar finishes
 * loading.
 */
package com.galtelix.carwash.main;

import android.graphics.Bitmap;

import com.amap.api.maps.model.BitmapDescriptorFactory;

class MarkerIconUpdater implements Runnable {

  final MarkerImageLoadingListener owner;

  MarkerIconUpdater(MarkerImageLoadingListener owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    Bitmap bitmap = owner.owner.getViewBitmap(owner.placeholderView);
    if (bitmap != null) {
      owner.marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
    }
  }
}
