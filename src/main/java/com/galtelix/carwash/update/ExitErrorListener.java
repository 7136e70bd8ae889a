/*
 * Left button of the error dialog in forced mode (1): because a forced update can't be skipped, it
 * finishes every activity through the application object and then dismisses that dialog.
 */
package com.galtelix.carwash.update;

import android.view.View;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.view.MessageDialog;

class ExitErrorListener implements View.OnClickListener {
    final UpdateManager manager;
    final MessageDialog dialog;

    ExitErrorListener(UpdateManager managerPara, MessageDialog dialog) {
        manager = managerPara;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        BaseApplication.getInstance().finishAll();
        dialog.dismiss();
    }

}
