/*
 * Dismisses the other-reason success dialog on tap; the handler's dismiss listener then finishes
 * the activity with the reason.
 */
package com.galtelix.carwash.order;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class OrderOtherReasonDialogClickListener implements View.OnClickListener {

	final OrderOtherReasonHandler outer;
	final MessageDialog dialog;
	
	OrderOtherReasonDialogClickListener(OrderOtherReasonHandler outer,
			MessageDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
