/*
 * Close button of the order verify dialog: it dismisses the dialog without calling submitVerify,
 * so no request is sent.
 */
package com.galtelix.carwash.recharge;

import android.view.View;
import android.view.View.OnClickListener;

import com.galtelix.carwash.view.MessageDialog;

class CloseVerifyClickListener implements OnClickListener {
  final NannyOrderVerifyActivity activity;
  final MessageDialog dialog;

  CloseVerifyClickListener(NannyOrderVerifyActivity nOVA, MessageDialog mD) {
    activity = nOVA;
    dialog = mD;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
  }
}
