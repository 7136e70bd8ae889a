/*
 * On click, starts the activity's photo upload with the text captured at construction and then
 * dismisses the dialog, so the upload call is made before the dialog closes.
 */
package com.galtelix.carwash.insurance;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class ConfirmItemClickListener implements
		View.OnClickListener {
	
	final InformationSubmitActivity activity;
	final String text;
	final MessageDialog dialog;
	
	
	
	ConfirmItemClickListener(InformationSubmitActivity x, String y, MessageDialog z) {
		activity = x;
		text = y;
		dialog = z;
	}



	@Override
	public void onClick(View v) {
		activity.uploadPhoto(text);
		dialog.dismiss();

	}

}
