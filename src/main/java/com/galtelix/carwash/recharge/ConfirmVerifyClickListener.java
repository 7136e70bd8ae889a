/*
 * Confirm button of the order verify dialog: it asks the activity to submit the verification, and
 * only then dismisses the dialog.
 */
package com.galtelix.carwash.recharge;

import android.view.View;
import android.view.View.OnClickListener;

import com.galtelix.carwash.view.MessageDialog;

class ConfirmVerifyClickListener implements OnClickListener {
  final NannyOrderVerifyActivity activity;
  final MessageDialog dialog;

  ConfirmVerifyClickListener(NannyOrderVerifyActivity nOVA, MessageDialog mD) {
    activity = nOVA;
    dialog = mD;
  }

  @Override
  public void onClick(View view) {
    activity.submitVerify();
    dialog.dismiss();
  }
}
