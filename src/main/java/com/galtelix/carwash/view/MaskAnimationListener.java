/*
 * Finishes the mask popup's fade-out: MaskTouchListener attaches this to the fade-out animation,
 * and when that animation ends, the popup's top image is hidden and the popup is dismissed.
 */
package com.galtelix.carwash.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * 蒙层动画事件监听
 */
class MaskAnimationListener implements Animation.AnimationListener {
    final MaskTouchListener touchListener;

    MaskAnimationListener(MaskTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        touchListener.popup.topImage.setVisibility(View.GONE);
        touchListener.popup.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
