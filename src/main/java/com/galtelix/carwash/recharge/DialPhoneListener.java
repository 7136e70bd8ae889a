/*
 * Confirm button of the call dialog. It opens the phone dialer prefilled with phoneNumber through
 * ACTION_DIAL, which leaves placing the call to the user and needs no call permission, then closes
 * the dialog.
 */
package com.galtelix.carwash.recharge;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class DialPhoneListener implements View.OnClickListener {
    final String phoneNumber;
    final MessageDialog dialog;
    final OrderRechargeActivity activity;

    DialPhoneListener(OrderRechargeActivity activity, String phoneNumber, MessageDialog dialog) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Intent dialIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + this.phoneNumber));
        this.activity.startActivity(dialIntent);
        this.dialog.dismiss();
    }
}
