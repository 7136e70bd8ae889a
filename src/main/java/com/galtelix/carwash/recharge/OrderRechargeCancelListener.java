/*
 * Click handler for an OrderRechargeActivity dialog button; its only effect is to dismiss the
 * MessageDialog it was built with.
 */
package com.galtelix.carwash.recharge;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class OrderRechargeCancelListener implements
		View.OnClickListener {
	final OrderRechargeActivity activity;
	final MessageDialog dialog;

	OrderRechargeCancelListener(OrderRechargeActivity activity,
			MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
