/*
 * Confirm button that keeps the pickup address, return address and spinner index given when the
 * dialog was built. On click it opens the activity's service time dialog with those values, then
 * dismisses this message dialog.
 */
package com.galtelix.carwash.recharge;

import android.view.View;
import android.view.View.OnClickListener;

import com.galtelix.carwash.view.MessageDialog;

class NurseRechargeConfirmClickListener implements OnClickListener {
  final NurseRechargeActivity activity;
  final String pickupAddress, returnAddress;
  final int spinnerIndex;
  final MessageDialog dialog;

  NurseRechargeConfirmClickListener(NurseRechargeActivity nRA, String pA, String rA, int sI,
      MessageDialog mD) {
    activity = nRA;
    pickupAddress = pA;
    returnAddress = rA;
    spinnerIndex = sI;
    dialog = mD;
  }

  @Override
  public void onClick(View bt) {
    activity.showServiceTimeDialog(pickupAddress, returnAddress, spinnerIndex);
    dialog.dismiss();
  }
}
