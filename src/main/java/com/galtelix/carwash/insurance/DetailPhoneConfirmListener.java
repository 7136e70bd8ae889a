package com.galtelix.carwash.insurance;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

/**
 * Opens the dialer with the quote's contact phone filled in, then closes the dialog.
 */
class DetailPhoneConfirmListener implements View.OnClickListener {
	final InsuranceDetailActivity activity;
	final MessageDialog dialog;

	DetailPhoneConfirmListener(InsuranceDetailActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + activity.detail.getContact_phone())));
		dialog.dismiss();
	}
}
