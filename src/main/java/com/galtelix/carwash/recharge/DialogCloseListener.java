/*
 * Button listener for the result dialog that RechargePayment.onPayResult shows. A click only
 * dismisses the dialog and starts no further payment step.
 */
package com.galtelix.carwash.recharge;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class DialogCloseListener implements android.view.View.OnClickListener {

	final RechargePayment payment;
	final MessageDialog dialog;

	DialogCloseListener(RechargePayment rechargePayment,
			MessageDialog messageDialog) {
		payment = rechargePayment;
		dialog = messageDialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
