package com.galtelix.carwash.login;

import android.view.View;

import com.galtelix.carwash.http.UserHttpClient;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.view.MessageDialog;

/**
 * Shows loading and logs the new member in with the token the registration gave, as the splash's
 * auto-login does; the reply (what 6) takes RegistHandler home. Then closes the dialog.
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
        UserHttpClient.getInstance().login(activity.phone, AppHelper.loadUser().getToken(), "",
                activity.requestHandler);
        dialog.dismiss();
    }
}
