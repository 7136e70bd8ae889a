/*
 * Cancel button of the page client's phone dialog: it only dismisses the dialog, so no dialer is
 * opened.
 */
package com.galtelix.carwash.recharge;

import android.view.View;
import android.view.View.OnClickListener;

import com.galtelix.carwash.view.MessageDialog;

class DismissDialogClickListener implements OnClickListener {
  final MessageDialog dialog;
  final ShareWebViewClient owner;

  DismissDialogClickListener(ShareWebViewClient sWVC, MessageDialog mD) {
    owner = sWVC;
    dialog = mD;
  }

  @Override
  public void onClick(View bt) {
    dialog.dismiss();
  }
}
