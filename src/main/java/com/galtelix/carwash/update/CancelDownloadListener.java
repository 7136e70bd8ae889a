/*
 * Button on the optional-mode progress dialog: it only dismisses the dialog, and the download
 * itself keeps running.
 */
package com.galtelix.carwash.update;

import android.view.View;

class CancelDownloadListener implements View.OnClickListener {
    final UpdateManager manager;

    CancelDownloadListener(UpdateManager managerPara) {
        manager = managerPara;
    }

    @Override
    public void onClick(View v) {
        manager.progressDialog.dismiss();

    }

}
