/*
 * On confirmation, uploads the selected path through RechargeWebClient.doUpload, which shows a
 * progress dialog and sends the file, then closes the confirmation dialog.
 */
package com.galtelix.carwash.recharge;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class UploadConfirmListener implements View.OnClickListener {
	
	final RechargeWebClient owner;
	final String url;
	final MessageDialog dialog;
	
	UploadConfirmListener(RechargeWebClient owner, String url, MessageDialog dialog) {
		this.owner = owner;
		this.url = url;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.doUpload(url);
		dialog.dismiss();
	}
	
}
