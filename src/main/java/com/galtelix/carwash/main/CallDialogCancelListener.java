/*
 * Click handler for a MessageDialog button that dismisses that dialog and does nothing else; it
 * keeps the NurseActivity it was built with alongside the dialog.
 */
package com.galtelix.carwash.main;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class CallDialogCancelListener implements View.OnClickListener {
	final NurseActivity activity;
	final MessageDialog dialog;

	CallDialogCancelListener(NurseActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}

}
