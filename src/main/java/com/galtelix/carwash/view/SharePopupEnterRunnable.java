/*
 * Slides the share panel up with the bottom_up animation; the popup constructor posts this to its
 * handler, so it runs in a later pass of that handler's loop.
 */
package com.galtelix.carwash.view;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galtelix.carwash.R;

/**
 * 进入动画
 *
 */
class SharePopupEnterRunnable implements Runnable {
    final SharePopupWindow popup;
    final Activity activity;
    final View shareContent;

    SharePopupEnterRunnable(SharePopupWindow popup, Activity activity, View shareContent) {
        this.popup = popup;
        this.activity = activity;
        this.shareContent = shareContent;
    }

    @Override
    public void run() {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.bottom_up);
        // setDuration overrides any duration in the resource, and fill-after keeps the panel at
        // its end position.
        animation.setDuration(300);
        animation.setFillAfter(true);
        shareContent.startAnimation(animation);
    }
}
