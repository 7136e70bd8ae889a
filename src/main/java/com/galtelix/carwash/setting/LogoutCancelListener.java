/*
 * Cancel handler for the logout dialog built in SettingActivity; a click only dismisses the
 * dialog, so the user stays logged in.
 */
package com.galtelix.carwash.setting;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class LogoutCancelListener implements View.OnClickListener {
    final SettingActivity settingActivity;
    final MessageDialog dialog;
    LogoutCancelListener(SettingActivity settingActivity, MessageDialog dialog){
        this.settingActivity=settingActivity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
