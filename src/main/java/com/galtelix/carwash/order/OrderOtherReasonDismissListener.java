/*
 * Ends the free-text reason screen via finishWithReason whenever its success dialog closes, by
 * button or otherwise.
 */
package com.galtelix.carwash.order;

import android.content.DialogInterface;

class OrderOtherReasonDismissListener implements DialogInterface.OnDismissListener {

	final OrderOtherReasonHandler outer;

	OrderOtherReasonDismissListener(OrderOtherReasonHandler outer) {
		this.outer = outer;
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		outer.activity.finishWithReason();
	}

}
