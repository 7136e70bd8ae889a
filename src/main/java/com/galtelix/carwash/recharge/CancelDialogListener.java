/*
 * Closes the upload-confirmation dialog when cancel is tapped, so no upload starts and the chosen
 * path is dropped.
 */
package com.galtelix.carwash.recharge;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class CancelDialogListener implements View.OnClickListener {
	
	final RechargeWebClient owner;
	final MessageDialog dialog;
	
	CancelDialogListener(RechargeWebClient owner, MessageDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
