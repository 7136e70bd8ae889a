/*
 * Resets the host fragment's city arrow image to icon_arrow_right_weather whenever the popup this
 * listener is attached to is dismissed.
 */
package com.galtelix.carwash.main;

import android.widget.PopupWindow;
import com.galtelix.carwash.R;

class ArrowResetDismissListener implements PopupWindow.OnDismissListener {
    final HomeFragment host;

    ArrowResetDismissListener(HomeFragment homeFragment) {
        host = homeFragment;
    }

    @Override
    public void onDismiss() {
        host.cityArrow.setImageResource(R.drawable.icon_arrow_right_weather);
    }
}
