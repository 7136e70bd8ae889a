/*
 * Handles the "complete info" button of the empty-ID-card prompt: it focuses the ID card field,
 * posts a ToggleKeyboardTask on the activity's uploadHandler after 300 ms, and dismisses the
 * dialog.
 */
package com.galtelix.carwash.insurance;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class IncompleteInfoListener implements View.OnClickListener {
	final InformationSubmitActivity activity;
	final MessageDialog dialog;

	IncompleteInfoListener(InformationSubmitActivity informationSubmitActivity,
			MessageDialog messageDialog) {
		activity = informationSubmitActivity;
		dialog = messageDialog;
	}

	@Override
	public void onClick(View v) {
		activity.idCardEdit.requestFocus();
		activity.uploadHandler.postDelayed(new ToggleKeyboardTask(this), 300L);
		dialog.dismiss();
	}
}
