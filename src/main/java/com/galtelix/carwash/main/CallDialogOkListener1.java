/*
 * Click handler for a MessageDialog confirm button. It opens the system dialer with a fixed tel:
 * number from the owning NurseActivityNew, then dismisses the dialog.
 */
package com.galtelix.carwash.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class CallDialogOkListener1 implements View.OnClickListener {
	final NurseActivityNew activity;
	final MessageDialog dialog;
	
	CallDialogOkListener1(NurseActivityNew activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// The DIAL action only fills the number into the dialer, and the user still places the
		// call.
		Intent intent = new Intent("android.intent.action.DIAL",
				Uri.parse("tel:4000000000"));
		activity.startActivity(intent);
		dialog.dismiss();
	}

}
