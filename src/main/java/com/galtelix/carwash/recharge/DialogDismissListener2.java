/*
 * When its dialog is dismissed by any means, posts ResultFinishRunnable on the activity's handler
 * 100 ms later; that runnable sets the result and finishes the activity.
 */
package com.galtelix.carwash.recharge;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnDismissListener{

	final InsuranceRechargeActivity activity;
	
	DialogDismissListener2(InsuranceRechargeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		Runnable runnable = new ResultFinishRunnable(this);
		activity.handler.postDelayed(runnable, 100);
	}
	
}
