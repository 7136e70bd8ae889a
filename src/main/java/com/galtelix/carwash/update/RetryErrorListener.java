/*
 * Retry button of the error dialog in optional mode: restartDownload resets progress and reopens
 * the progress dialog, which starts a fresh download, then the error dialog is dismissed.
 */
package com.galtelix.carwash.update;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

 class RetryErrorListener implements View.OnClickListener {
    final UpdateManager manager;
    final MessageDialog dialog;

    RetryErrorListener(UpdateManager managerPara, MessageDialog dialog) {
        manager = managerPara;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        manager.restartDownload();
        dialog.dismiss();
    }
}
