/*
 * Click listener that only dismisses the MessageDialog it was given; the clicked view plays no
 * part.
 */
package com.galtelix.carwash.insurance;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class InsuranceCloseDialogListener implements
		View.OnClickListener {
	final InsuranceActivity activity;
	final MessageDialog dialog;
	
	
	
	InsuranceCloseDialogListener(InsuranceActivity x, MessageDialog y) {
		activity = x;
		dialog = y;
	}



	@Override
	public void onClick(View v) {
		dialog.dismiss();

	}

}
