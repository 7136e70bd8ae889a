/*
 * When the dialog is dismissed, it posts a NurseRechargeFinishRunnable to the activity's handler
 * with a 100 ms delay, so the next step runs on that handler's thread.
 */
package com.galtelix.carwash.recharge;

import android.content.DialogInterface;

/**
 *代叫洗车弹框消失后延时跳转
 */
class NurseRechargeDialogDismissListener implements  DialogInterface.OnDismissListener {
	
	final NurseRechargeActivity activity;
	
	NurseRechargeDialogDismissListener(NurseRechargeActivity activity){
		
		this.activity = activity;
		
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.handler.postDelayed(new NurseRechargeFinishRunnable(this), 100L);
	}
	
}
