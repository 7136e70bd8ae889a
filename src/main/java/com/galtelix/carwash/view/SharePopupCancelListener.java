/*
 * Confirm-button listener for the share result dialog; a click dismisses only that dialog and
 * leaves the popup as it is.
 */
package com.galtelix.carwash.view;

import android.view.View;

/**
 * 取消监听
 *
 */
class SharePopupCancelListener implements View.OnClickListener {
    final SharePopupWindow popup;
    final MessageDialog dialog;

    SharePopupCancelListener(SharePopupWindow popup, MessageDialog dialog) {
        this.popup = popup;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
