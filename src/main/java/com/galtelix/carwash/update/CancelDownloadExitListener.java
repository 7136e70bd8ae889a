/*
 * Button on the forced-mode progress dialog: finishes every activity through the application
 * object, then dismisses the manager's progress dialog.
 */
package com.galtelix.carwash.update;

import android.view.View;

import com.galtelix.carwash.base.BaseApplication;

class CancelDownloadExitListener implements View.OnClickListener {
    final UpdateManager manager;

    CancelDownloadExitListener(UpdateManager managerPara) {
        manager = managerPara;
    }

    @Override
    public void onClick(View v) {
        BaseApplication.getInstance().finishAll();
        manager.progressDialog.dismiss();
    }

}
