/*
 * Click listener that closes the dialog it was built with; it keeps a reference to the result
 * handler but onClick uses only the dialog.
 */
package com.galtelix.carwash.login;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class DialogDismissListener implements View.OnClickListener {

	final VerifyCodeResultHandler resultHandler;

	final MessageDialog dialog;

	DialogDismissListener(VerifyCodeResultHandler resultHandler, MessageDialog dialog) {
		this.resultHandler = resultHandler;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}

}
