/*
 * Left button of the optional update prompt: closes that prompt without starting any download; the
 * manager reference is kept but the click does not use it.
 */
package com.galtelix.carwash.update;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

 class CloseDialogListener implements View.OnClickListener {
    final UpdateManager manager;
    final MessageDialog dialog;

    CloseDialogListener(UpdateManager managerPara, MessageDialog dialog) {
        manager = managerPara;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
