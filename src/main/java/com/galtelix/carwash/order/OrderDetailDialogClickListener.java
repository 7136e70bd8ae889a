/*
 * Closes the detail screen's cancel-success dialog on tap; the handler attaches no dismiss
 * listener to it, so the detail screen stays open.
 */
package com.galtelix.carwash.order;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class OrderDetailDialogClickListener implements View.OnClickListener {

	final OrderDetailHandler outer;
	final MessageDialog dialog;
	
	OrderDetailDialogClickListener(OrderDetailHandler outer,
			MessageDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
