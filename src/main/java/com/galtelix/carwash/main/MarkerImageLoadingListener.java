/*
 * Image loader callback for a shop marker's avatar. Every loading stage sets the avatar to
 * CENTER_CROP. Once loading completes, it posts a MarkerIconUpdater 300 ms later, which rebuilds
 * the marker icon from placeholderView with the loaded image in place.
 */
package com.galtelix.carwash.main;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.model.Marker;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.RoundedImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class MarkerImageLoadingListener implements ImageLoadingListener {

  final CarShopMapController owner;
  final RoundedImageView avatarView;
  final View placeholderView;
  final Marker marker;

  MarkerImageLoadingListener(CarShopMapController owner,
                             RoundedImageView avatarView,
                             View placeholderView, Marker marker) {
    this.owner = owner;
    this.avatarView = avatarView;
    this.placeholderView = placeholderView;
    this.marker = marker;
  }

  @Override
  public void onLoadingStarted(String arg0, View arg1) {
    avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
  }

  @Override
  public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
    avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
  }

  @Override
  public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
    if (StringUtils.isEmpty(arg0) || arg2 == null) {
      avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    } else {
      avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
    // Only completion posts an update, so a failed or cancelled load leaves the marker's current
    // icon unchanged.
    owner.handler.postDelayed(new MarkerIconUpdater(this), 300);
  }

  @Override
  public void onLoadingCancelled(String arg0, View arg1) {
    avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
  }
}
