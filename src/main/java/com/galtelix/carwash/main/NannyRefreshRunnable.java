/*
 * Hides the nanny panel and refreshes the service fragment only while selectedNanny is non-null
 * and its tip is visible; otherwise it does nothing.
 */
package com.galtelix.carwash.main;

import android.view.View;

class NannyRefreshRunnable implements Runnable {
    final HomeActivity activity;

    NannyRefreshRunnable(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void run() {
        if (activity.selectedNanny != null && activity.nannyTip.getVisibility() == View.VISIBLE) {
            activity.hideNannyPanel();
            activity.refreshServiceFragment();
        }
    }
}
