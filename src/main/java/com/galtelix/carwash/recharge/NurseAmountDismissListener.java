/*
 * When the dialog is dismissed, the reserve view is shown only if the service time text is still
 * empty, and hidden once a time has been filled in.
 */
package com.galtelix.carwash.recharge;

import android.content.DialogInterface;
import android.view.View;

import com.galtelix.carwash.util.StringUtils;

class NurseAmountDismissListener implements DialogInterface.OnDismissListener {
  final NurseRechargeActivity activity;

  NurseAmountDismissListener(NurseRechargeActivity nRA) {
    activity = nRA;
  }

  @Override
  public void onDismiss(DialogInterface dInterface) {
    if (StringUtils.isEmpty(activity.serviceTimeView.getText().toString())) {
      activity.reserveView.setVisibility(View.VISIBLE);
    } else {
      activity.reserveView.setVisibility(View.GONE);
    }
  }
}
