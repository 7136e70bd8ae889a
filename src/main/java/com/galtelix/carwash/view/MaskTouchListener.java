/*
 * Closes the mask popup on a qualifying release, fading the menu out first and leaving the actual
 * dismiss to MaskAnimationListener.
 */
package com.galtelix.carwash.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galtelix.carwash.R;

/*
 * 蒙层监听
 */
class MaskTouchListener implements View.OnTouchListener {
    final MaskPopupWindow popup;
    final View contentView;
    final Context context;

    MaskTouchListener(MaskPopupWindow popup, View contentView, Context context) {
        this.popup = popup;
        this.contentView = contentView;
        this.context = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // height is the mask's top within its parent and top is its on-screen y, while y is
        // relative to the touched view; a release past either one dismisses, so a mask top of 0
        // lets any y above 0 dismiss.
        int height = popup.contentView.findViewById(R.id.popup_mask).getTop();
        int[] locations = new int[2];
        contentView.getLocationOnScreen(locations);
        int top = locations[1];
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP && (y > height || y > top)) {
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.popup_menu_fade_out);
            anim.setAnimationListener(new MaskAnimationListener(this));
            // The dismissing flag lets only the first qualifying release start the fade-out,
            // although the animation is loaded every time.
            if (!popup.dismissing) {
                popup.dismissing = true;
                popup.menuLayout.startAnimation(anim);
            }
        }
        return true;
    }
}
