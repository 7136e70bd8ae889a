/*
 * Sets BaimaxActivity's header image to CENTER_CROP when onScaleChanged gets true and to
 * CENTER_INSIDE when it gets false; a scale reset changes nothing.
 */
package com.galtelix.carwash.baimax;

import android.widget.ImageView;

import com.galtelix.carwash.view.ScaleCallback;

class ResizeScaleListener implements ScaleCallback {

    final BaimaxActivity activity;

    ResizeScaleListener(BaimaxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScaleReset() {
    }

    @Override
    public void onScaleChanged(boolean keyboardShown) {
        activity.headerImage.setScaleType(keyboardShown ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.CENTER_INSIDE);
    }
}
