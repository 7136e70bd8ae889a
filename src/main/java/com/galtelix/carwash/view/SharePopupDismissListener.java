/*
 * Click listener that dismisses the share popup; SharePopupWindow attaches it to its cancel text
 * view.
 */
package com.galtelix.carwash.view;

import android.view.View;

/**
 * 取消监听
 *
 */
class SharePopupDismissListener implements View.OnClickListener {
    final SharePopupWindow popup;

    SharePopupDismissListener(SharePopupWindow sharePopupWindow) {
        this.popup = sharePopupWindow;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
