/*
 * When the dialog is dismissed, it posts a ShareOrderTask to the activity's handler with a 100 ms
 * delay, so the task runs on that handler's thread after dismissal.
 */
package com.galtelix.carwash.recharge;

import android.content.DialogInterface;

/**
 *弹框消失后延时跳转
 */
class OrderRechargeDialogDismissListener implements  DialogInterface.OnDismissListener {
	
	final OrderRechargeActivity activity;
	
	OrderRechargeDialogDismissListener(OrderRechargeActivity activity){
		
		this.activity = activity;
		
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.handler.postDelayed(new ShareOrderTask(this), 100L);
	}
	
}
