/*
 * Runs when the cancel-success dialog closes and passes the result back through the activity: a
 * loaded order is given state -1 and passed to finishWithOrder, and a non-empty order id is passed
 * to finishWithOrderId.
 */
package com.galtelix.carwash.order;

import android.content.DialogInterface;

import com.galtelix.carwash.util.StringUtils;

class OrderDeleteDismissListener implements DialogInterface.OnDismissListener {

	final OrderDeleteHandler outer;

	OrderDeleteDismissListener(OrderDeleteHandler outer) {
		this.outer = outer;
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		if (outer.activity.order != null) {
			outer.activity.order.setOrder_state(-1);
			outer.activity.finishWithOrder(outer.activity.order);
		}
		// This is checked independently of the order, so when both are present both finish calls
		// run, the order one first.
		if (!StringUtils.isEmpty(outer.activity.orderId)) {
			outer.activity.finishWithOrderId(outer.activity.orderId);
		}
	}

}
