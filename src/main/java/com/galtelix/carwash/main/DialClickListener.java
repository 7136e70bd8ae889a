/*
 * Opens the phone dialer prefilled with the given number, started from the fragment, then closes
 * the message dialog.
 */
package com.galtelix.carwash.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class DialClickListener implements View.OnClickListener {
  final CarShopFragment host;
  final String          phone;
  final MessageDialog   dialog;

  DialClickListener(CarShopFragment host, String phone, MessageDialog dialog) {
    this.host = host;
    this.phone = phone;
    this.dialog = dialog;

  }

  @Override
  public void onClick(View v) {
    // ACTION_DIAL only fills in the dialer and does not place the call itself.
    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
    host.startActivity(intent);
    dialog.dismiss();
  }
}
