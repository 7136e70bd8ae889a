/*
 * Cancel button of an OrderRechargeActivity message dialog; it only dismisses the dialog and
 * leaves the activity as it is.
 */
package com.galtelix.carwash.recharge;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class DialogCancelListener implements View.OnClickListener {
    final MessageDialog dialog;
    final OrderRechargeActivity activity;

    DialogCancelListener(OrderRechargeActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
