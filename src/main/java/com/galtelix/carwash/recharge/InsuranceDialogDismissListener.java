/*
 * Closes its MessageDialog when the button it is attached to is tapped. The click touches nothing
 * but the dialog.
 */
package com.galtelix.carwash.recharge;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class InsuranceDialogDismissListener implements View.OnClickListener {
	
	final InsuranceRechargeActivity activity;
	final MessageDialog dialog;
	
	InsuranceDialogDismissListener(InsuranceRechargeActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
