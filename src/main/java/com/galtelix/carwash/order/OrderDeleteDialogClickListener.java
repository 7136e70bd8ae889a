/*
 * Closes the delete screen's success dialog when its button is tapped; the handler has attached a
 * dismiss listener to that dialog, so the dismissal goes on to end the screen.
 */
package com.galtelix.carwash.order;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class OrderDeleteDialogClickListener implements View.OnClickListener {

	final OrderDeleteHandler outer;
	final MessageDialog dialog;

	OrderDeleteDialogClickListener(OrderDeleteHandler outer,
			MessageDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
