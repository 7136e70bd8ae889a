/*
 * Click listener that closes the MessageDialog passed in at construction when clicked; the clicked
 * view is ignored and no other action runs.
 */
package com.galtelix.carwash.insurance;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class CancelDialogListener implements
		View.OnClickListener {
	
	final InformationSubmitActivity activity;
	final MessageDialog dialog;
	
	
	
	CancelDialogListener(InformationSubmitActivity x, MessageDialog y) {
		activity = x;
		dialog = y;
	}



	@Override
	public void onClick(View arg0) {
		dialog.dismiss();

	}

}
