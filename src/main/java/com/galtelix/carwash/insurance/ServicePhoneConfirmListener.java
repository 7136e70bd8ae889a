package com.galtelix.carwash.insurance;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

/**
 * Opens the dialer with the insurance service phone filled in, then closes the dialog.
 */
class ServicePhoneConfirmListener implements View.OnClickListener {
	final InsuranceActivity activity;
	final String phone;
	final MessageDialog dialog;

	ServicePhoneConfirmListener(InsuranceActivity activity, String phone, MessageDialog dialog) {
		this.activity = activity;
		this.phone = phone;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
		dialog.dismiss();
	}
}
