/*
 * Cancel button of the cancel-order confirmation dialog: it only dismisses the dialog, and the
 * held activity reference is not used.
 */
package com.galtelix.carwash.order;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class OrderDeleteDismissClickListener implements View.OnClickListener {
    final OrderDeleteActivity activity;
    final MessageDialog dialog;

    OrderDeleteDismissClickListener(OrderDeleteActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
