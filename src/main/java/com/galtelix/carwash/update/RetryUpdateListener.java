/*
 * Retry button of the error dialog in forced mode; restartDownload takes the mode from the
 * manager's updateType, so the new progress dialog is non-cancelable again.
 */
package com.galtelix.carwash.update;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class RetryUpdateListener implements View.OnClickListener {
    final UpdateManager manager;
    final MessageDialog dialog;

    RetryUpdateListener(UpdateManager managerPara, MessageDialog dialog) {
        manager = managerPara;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        manager.restartDownload();
        dialog.dismiss();
    }
}
