package com.galtelix.carwash.view;

import android.view.MotionEvent;
import android.view.View;

import com.galtelix.carwash.R;

/**
 * 点击监听
 *
 */
class SharePopupTouchListener implements View.OnTouchListener {
    final SharePopupWindow popup;

    SharePopupTouchListener(SharePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = popup.contentView.findViewById(R.id.share_content).getTop();
        int[] location = new int[2];
        popup.contentView.getLocationOnScreen(location);
        int top = location[1];
        int y = (int) event.getY();
        // Only a release counts. It dismisses when y is above the share panel's top in its parent.
        // Every touch is consumed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                popup.dismiss();
            }
        }
        return true;
    }
}
