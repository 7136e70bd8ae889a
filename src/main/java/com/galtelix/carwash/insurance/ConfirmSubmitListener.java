/*
 * Handles the confirm button of the prompt shown when the ID card number is empty: it starts the
 * submission through the activity, then dismisses the dialog that holds the button.
 */
package com.galtelix.carwash.insurance;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class ConfirmSubmitListener implements View.OnClickListener {
	final InformationSubmitActivity activity;
	final MessageDialog dialog;

	ConfirmSubmitListener(InformationSubmitActivity informationSubmitActivity,
			MessageDialog messageDialog) {
		activity = informationSubmitActivity;
		dialog = messageDialog;
	}

	@Override
	public void onClick(View v) {
		activity.submitInfo();
		dialog.dismiss();
	}
}
