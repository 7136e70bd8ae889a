/*
 * Left button of the error dialog in optional mode (0): closes only that dialog, so no retry
 * happens and the app keeps running.
 */
package com.galtelix.carwash.update;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

 class CloseErrorDialogListener implements View.OnClickListener {
    final UpdateManager manager;
    final MessageDialog dialog;

    CloseErrorDialogListener(UpdateManager managerPara, MessageDialog dialog) {
        manager = managerPara;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
