/*
 * Opens LoginActivity (source 2, request code 6) when BaimaxActivity's question field gains focus
 * while logged out. Losing focus, or gaining it while logged in, does nothing.
 */
package com.galtelix.carwash.baimax;

import android.os.Bundle;
import android.view.View;

import com.galtelix.carwash.login.LoginActivity;
import com.galtelix.carwash.util.AppHelper;

class EditFocusListener implements View.OnFocusChangeListener {

    final BaimaxActivity activity;

    EditFocusListener(BaimaxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (b && !AppHelper.loggedIn) {
            Bundle bundle = new Bundle();
            bundle.putInt("source", 2);
            activity.turnToActivity(LoginActivity.class, false, bundle, 6);
        }
    }
}
