/*
 * Click handler for a NurseRechargeActivity dialog button; its only effect is to dismiss the
 * MessageDialog it was built with.
 */
package com.galtelix.carwash.recharge;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class NurseRechargeDismissListener implements
		View.OnClickListener {
	final NurseRechargeActivity activity;
	final MessageDialog dialog;

	NurseRechargeDismissListener(NurseRechargeActivity activity,
			MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

	}
}
