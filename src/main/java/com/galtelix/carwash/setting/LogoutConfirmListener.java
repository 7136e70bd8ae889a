/*
 * Confirm handler for the logout dialog. It dismisses the dialog, cancels notifications, turns off
 * auto-login, sends a logout request for the current member and clears the stored user and login
 * state. It then sets result 6 and opens LoginActivity with source 3 in the bundle.
 */
package com.galtelix.carwash.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.http.UserHttpClient;
import com.galtelix.carwash.login.LoginActivity;
import com.galtelix.carwash.receiver.NotificationHelper;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.view.MessageDialog;

/**
 * 退出操作
 * */
class LogoutConfirmListener implements View.OnClickListener{
    final SettingActivity settingActivity;
    final MessageDialog dialog;
    LogoutConfirmListener(SettingActivity settingActivity,MessageDialog dialog){
        this.settingActivity=settingActivity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        NotificationHelper.getInstance().cancelAll();
        //清除自动登录标记
        settingActivity.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("isAutoLogin", false).commit();
        // Runs before AppHelper.saveUser(null), so the member id is read from the user that is
        // still stored.
        UserHttpClient.getInstance().logout(AppHelper.loadUser().getMember_id());
        AppHelper.saveUser(null);
        Bundle bundle = new Bundle();
        bundle.putInt("source", 3);
        AppHelper.loggedIn = false;
        BaseApplication.getInstance().counter=1;
        //回退流程
        Intent intent = new Intent();
        intent.putExtras(bundle);
        settingActivity.setResult(6, intent);
        // The same bundle, with source 3, goes both into the result intent and to LoginActivity,
        // with request code 6.
        settingActivity.turnToActivity(LoginActivity.class, true, bundle, 6);
    }
}
