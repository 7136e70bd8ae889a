/*
 * Handles taps on the camera preview. Pressing shows the focus indicator centred on the finger;
 * releasing marks focus as in progress and asks the camera view to focus at that point.
 */
package com.galtelix.carwash.picpick;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.galtelix.carwash.R;

class FocusTouchListener implements View.OnTouchListener {

    final CustomCameraView cameraView;

    FocusTouchListener(CustomCameraView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int width = cameraView.focusIndicator.getWidth();
            int height = cameraView.focusIndicator.getHeight();
            cameraView.focusIndicator.setBackgroundDrawable(cameraView.getResources().getDrawable(R.drawable.img_focus_indicator_img_interface));
            // setX and setY exist only from API 11, so older devices show the indicator without
            // moving it.
            if (Build.VERSION.SDK_INT > 10) {
                // Centres the indicator on the touch: with width 80 and x 200 it goes to 160.
                cameraView.focusIndicator.setX(event.getX() - (width / 2));
                cameraView.focusIndicator.setY(event.getY() - (height / 2));
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            cameraView.focusState = FocusState.FOCUSING;
            cameraView.focusAt(event);
        }
        // Returning true consumes the down event, which is needed to receive the matching up.
        return true;
    }
}
