/*
 * On click, dismisses the given message dialog first and then sets the host fragment's
 * cityChangeHandled flag to true, whatever the flag held before.
 */
package com.galtelix.carwash.main;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class DismissClickListener implements View.OnClickListener {
    final HomeFragment host;
    final MessageDialog dialog;

    DismissClickListener(HomeFragment homeFragment, MessageDialog messageDialog) {
        host = homeFragment;
        dialog = messageDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        host.cityChangeHandled = true;
    }
}
