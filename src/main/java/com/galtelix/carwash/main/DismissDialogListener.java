/*
 * Closes the given MessageDialog when clicked; the stored fragment is not touched by the click.
 */
package com.galtelix.carwash.main;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class DismissDialogListener implements View.OnClickListener {
  final CarShopFragment host;
  final MessageDialog   dialog;

  DismissDialogListener(CarShopFragment host, MessageDialog dialog) {
    this.host = host;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
