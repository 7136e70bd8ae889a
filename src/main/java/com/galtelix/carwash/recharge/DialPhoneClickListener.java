/*
 * Confirm button of the phone dialog that the page client shows for tel: links: it opens the
 * dialer with the number parsed from the link.
 */
package com.galtelix.carwash.recharge;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.galtelix.carwash.view.MessageDialog;

class DialPhoneClickListener implements OnClickListener {
  final String phone;
  final MessageDialog dialog;
  final ShareWebViewClient owner;

  DialPhoneClickListener(ShareWebViewClient sWVC, String telNum,
      MessageDialog mD) {
    owner = sWVC;
    phone = telNum;
    dialog = mD;
  }

  @Override
  public void onClick(View bt) {
    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
    // The dialer is started through the client's activity, and the dialog is dismissed only after
    // that.
    owner.activity.startActivity(intent);
    dialog.dismiss();
  }
}
