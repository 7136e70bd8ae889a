/*
 * Dialog button handler that opens the dialer filled in with the current order's admin phone
 * number, then dismisses the dialog.
 */
package com.galtelix.carwash.recharge;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.galtelix.carwash.view.MessageDialog;

class CallAdminClickListener implements OnClickListener {
  final NannyOrderVerifyActivity activity;
  final MessageDialog dialog;

  CallAdminClickListener(NannyOrderVerifyActivity nOVA, MessageDialog mD) {
    activity = nOVA;
    dialog = mD;
  }

  @Override
  public void onClick(View view) {
    // ACTION_DIAL only fills in the number, so the user still places the call, and the dialer is
    // started from the verify activity's base activity.
    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.order.getAdmin_phone()));
    activity.baseActivity.startActivity(intent);
    dialog.dismiss();
  }
}
