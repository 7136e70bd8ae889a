/*
 * Handles a message dialog button by opening the phone dialer with the current nanny order's admin
 * phone number and then closing that dialog.
 */
package com.galtelix.carwash.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class CallPhoneClickListener implements View.OnClickListener {

  final CarShopMapController owner;
  final MessageDialog dialog;

  CallPhoneClickListener(CarShopMapController owner, MessageDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // ACTION_DIAL only fills the number into the dialer. owner.nannyOrder must be set before a
    // click, because its getter is called on it directly.
    Intent callIntent = new Intent(
        Intent.ACTION_DIAL,
        Uri.parse("tel:" + owner.nannyOrder.getAdmin_phone()));
    owner.activity.startActivity(callIntent);
    dialog.dismiss();
  }
}
