/*
 * When a popup is dismissed, removes it from the activity's popupWindows list so the dismissed
 * popup is no longer tracked there.
 */
package com.galtelix.carwash.main;

import android.widget.PopupWindow;

import com.galtelix.carwash.view.MaskPopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

  final MapListActivity activity;
  final MaskPopupWindow popup;

  PopupDismissListener(MapListActivity activity, MaskPopupWindow popup) {
    this.activity = activity;
    this.popup = popup;
  }

  @Override
  public void onDismiss() {
    // The null and contains checks make a repeated dismiss, or a list that was never created, do
    // nothing.
    if (activity.popupWindows != null && activity.popupWindows.contains(popup)) {
      activity.popupWindows.remove(popup);
    }
  }

}
