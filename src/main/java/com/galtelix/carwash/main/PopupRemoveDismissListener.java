/*
 * On dismiss, removes its AdvPopup from the host's welcomePopups and shows giftView, but only if
 * the list exists and still holds that popup; a repeated dismiss changes nothing.
 */
package com.galtelix.carwash.main;

import android.view.View;
import android.widget.PopupWindow;

import com.galtelix.carwash.view.AdvPopup;

class PopupRemoveDismissListener implements PopupWindow.OnDismissListener {
    final HomeFragment host;
    final AdvPopup filterItem;

    PopupRemoveDismissListener(HomeFragment homeFragment, AdvPopup popup) {
        host = homeFragment;
        filterItem = popup;
    }

    @Override
    public void onDismiss() {
        if (host.welcomePopups != null && host.welcomePopups.contains(filterItem)) {
            host.welcomePopups.remove(filterItem);
            host.giftView.setVisibility(View.VISIBLE);
        }
    }
}
