package com.galtelix.carwash.login;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

/**
 * Shows loading before closing the dialog. It sends no request itself.
 */
class RegistDialogClickListener implements View.OnClickListener {

    final RegistActivity activity;

    final MessageDialog dialog;

    RegistDialogClickListener(RegistActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.showProgress();
        dialog.dismiss();
    }
}
