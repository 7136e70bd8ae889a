package com.galtelix.carwash.insurance;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

/**
 * Opens the dialer with the list's consulting phone (callPhone) filled in, then closes the dialog.
 */
class ListPhoneConfirmListener implements View.OnClickListener {
	final InsuranceListActivity activity;
	final MessageDialog dialog;

	ListPhoneConfirmListener(InsuranceListActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.callPhone)));
		dialog.dismiss();
	}
}
