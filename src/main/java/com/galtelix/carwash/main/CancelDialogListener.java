/*
 * Closes the given MessageDialog when clicked and does nothing further.
 */
package com.galtelix.carwash.main;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class CancelDialogListener implements View.OnClickListener {
  final CarShopFragment host;
  final MessageDialog   dialog;

  CancelDialogListener(CarShopFragment host, MessageDialog dialog) {
    this.host = host;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();

  }
}
