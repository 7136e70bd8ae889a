/*
 * Right button of the forced update prompt: opens the progress dialog in forced mode (1), which
 * cannot be cancelled and starts the download, then dismisses the prompt.
 */
package com.galtelix.carwash.update;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class ConfirmDownloadListener implements View.OnClickListener {
    final UpdateManager manager;
    final MessageDialog dialog;

    ConfirmDownloadListener(UpdateManager managerPara, MessageDialog dialog) {
        manager = managerPara;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        manager.showDownloadProgress(1);
        dialog.dismiss();
    }

}
