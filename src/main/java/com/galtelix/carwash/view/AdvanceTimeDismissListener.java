/*
 * Closes the too-little-advance notice that BookingConfirmListener builds, when its button is
 * tapped. The booking dialog was already dismissed before that notice opened.
 */
package com.galtelix.carwash.view;

import android.view.View;

class AdvanceTimeDismissListener implements View.OnClickListener {
	final BookingConfirmListener confirmListener;
	final MessageDialog alertDialog;
	AdvanceTimeDismissListener(BookingConfirmListener confirmListener, MessageDialog alertDialog) {
		this.confirmListener = confirmListener;
		this.alertDialog = alertDialog;
	}
	@Override
	public void onClick(View v) {
		alertDialog.dismiss();
	}
}
