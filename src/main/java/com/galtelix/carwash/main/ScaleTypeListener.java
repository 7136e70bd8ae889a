/*
 * Switches the fragment's avatar image to CENTER_CROP when scaled up and to CENTER_INSIDE
 * otherwise; a scale reset changes nothing.
 */
package com.galtelix.carwash.main;

import android.widget.ImageView;

class ScaleTypeListener implements com.galtelix.carwash.view.ScaleCallback {
    final DiscoverFragment owner;

    ScaleTypeListener(DiscoverFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScaleChanged(boolean scaleUp) {
        owner.avatarImage.setScaleType(scaleUp ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.CENTER_INSIDE);
    }

    @Override
    public void onScaleReset() {
    }
}
