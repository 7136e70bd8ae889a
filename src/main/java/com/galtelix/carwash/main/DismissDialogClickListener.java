/*
 * Handles a message dialog button by dismissing that dialog and doing nothing else.
 */
package com.galtelix.carwash.main;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class DismissDialogClickListener implements View.OnClickListener {

  final CarShopMapController owner;
  final MessageDialog dialog;

  DismissDialogClickListener(CarShopMapController owner, MessageDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
