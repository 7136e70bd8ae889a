/*
 * Cancel handler of the delete confirmation dialog: it only dismisses the dialog, so the message
 * stays and no request is sent.
 */
package com.galtelix.carwash.adapter;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class DeleteCancelListener implements View.OnClickListener {
    final NannyDeleteListener listener;
    final MessageDialog dialog;

    DeleteCancelListener(NannyDeleteListener listener, MessageDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
