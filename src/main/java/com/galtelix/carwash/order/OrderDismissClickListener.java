/*
 * Cancel listener for a MessageDialog shown by OrderActivity: it only dismisses the dialog and
 * leaves the activity untouched.
 */
package com.galtelix.carwash.order;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class OrderDismissClickListener implements View.OnClickListener {
    final OrderActivity activity;
    final MessageDialog dialog;

    OrderDismissClickListener(OrderActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
