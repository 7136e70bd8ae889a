/*
 * Autofills the SMS code on the verify-code screen. When a broadcast's action equals the app's
 * smsFilter string resource, its "num" extra is written into the code input; other actions are
 * ignored.
 */
package com.galtelix.carwash.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseApplication;

class VerifyCodeReceiver extends BroadcastReceiver {

    final VerifyCodeActivity activity;

    VerifyCodeReceiver(VerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(
                BaseApplication.getInstance().getString(R.string.smsFilter))) {
            activity.codeInput.setText(intent.getStringExtra("num"));
        }
    }
}
