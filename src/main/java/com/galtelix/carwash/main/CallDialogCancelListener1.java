/*
 * Click handler for a MessageDialog button that dismisses that dialog and does nothing else; it
 * keeps the NurseActivityNew it was built with alongside the dialog.
 */
package com.galtelix.carwash.main;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class CallDialogCancelListener1 implements View.OnClickListener {
	final NurseActivityNew activity;
	final MessageDialog dialog;

	CallDialogCancelListener1(NurseActivityNew activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}

}
