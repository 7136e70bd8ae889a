package com.galtelix.carwash.main;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

/**
 * Closes the call dialog without dialing.
 */
class CallDialogCancelListener implements View.OnClickListener {
	final NurseActivity activity;
	final MessageDialog dialog;

	CallDialogCancelListener(NurseActivity nurseactivity, MessageDialog messagedialog) {
		activity = nurseactivity;
		dialog = messagedialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}

}
