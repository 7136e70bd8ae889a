/*
 * Confirm handler of the delete dialog. It asks the HTTP client to delete the message held by the
 * NannyDeleteListener, passing the message id and the adapter's Handler. It dismisses the dialog
 * once that call returns.
 */
package com.galtelix.carwash.adapter;

import android.view.View;

import com.galtelix.carwash.http.NannyHttpClient;
import com.galtelix.carwash.view.MessageDialog;

class DeleteConfirmListener implements View.OnClickListener {
    final NannyDeleteListener listener;
    final MessageDialog dialog;

    DeleteConfirmListener(NannyDeleteListener listener, MessageDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        //删除该条留言
        NannyHttpClient.getInstance().deleteNanny(listener.nanny.getNanny_id(), listener.adapter.handler);
        dialog.dismiss();
    }
}
