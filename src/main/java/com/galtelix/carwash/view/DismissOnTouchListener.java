/*
 * Touch handler for the popup's full-screen content view that closes the popup when a finger lifts
 * above the inner content layout.
 */
package com.galtelix.carwash.view;

import android.view.MotionEvent;
import android.view.View;

import com.galtelix.carwash.R;

class DismissOnTouchListener implements View.OnTouchListener {

    /**
     * 图片选择框指针
     */
    final PhotoSelectPopup popup;

    DismissOnTouchListener(PhotoSelectPopup photoSelectPopup) {
        super();
        this.popup = photoSelectPopup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 抬起位置在选择框上方时关闭弹出框
        int height = popup.contentView.findViewById(R.id.layout_photo_selection_popup_content).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Both values are in contentView coordinates, e.g. content top 800, release at y 500
            // dismisses, release at 900 does not.
            if (y < height) {
                popup.dismiss();
            }
        }
        // Every touch delivered to this view is consumed.
        return true;
    }
}
