package com.galtelix.carwash.main;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class RefreshClickListener implements View.OnClickListener {
    final HomeFragment host;
    final MessageDialog dialog;

    RefreshClickListener(HomeFragment homeFragment, MessageDialog messageDialog) {
        host = homeFragment;
        dialog = messageDialog;
    }

    @Override
    public void onClick(View view) {
        // All three data requests are issued before the dialog closes; the weather request comes
        // after.
        host.requestAdverts();
        host.requestServices();
        host.requestRecommend();
        dialog.dismiss();
        host.requestCityWeather();
    }
}
