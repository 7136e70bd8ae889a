/*
 * Close button of the recharge activity's message dialog: it only dismisses the dialog and does
 * not open the service time picker.
 */
package com.galtelix.carwash.recharge;

import android.view.View;
import android.view.View.OnClickListener;

import com.galtelix.carwash.view.MessageDialog;

class NurseDialogCloseClickListener implements OnClickListener {
  final NurseRechargeActivity activity;
  final MessageDialog dialog;

  NurseDialogCloseClickListener(NurseRechargeActivity nRA, MessageDialog mD) {
    activity = nRA;
    dialog = mD;
  }

  @Override
  public void onClick(View bt) {
    dialog.dismiss();
  }
}
