/*
 * Confirm button of the optional update prompt: opens the progress dialog in mode 0, which also
 * starts the download thread, then dismisses the prompt it was built with.
 */
package com.galtelix.carwash.update;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class CancelUpdateListener implements View.OnClickListener {
    final UpdateManager manager;
    final MessageDialog dialog;

    CancelUpdateListener(UpdateManager managerPara, MessageDialog dialog) {
        manager = managerPara;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        manager.showDownloadProgress(0);
        dialog.dismiss();
    }

}
