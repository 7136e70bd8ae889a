/*
 * Sets result code 84 with the extra pay=true and finishes the activity; DialogDismissListener2
 * posts this 100 ms after its dialog is dismissed.
 */
package com.galtelix.carwash.recharge;

import android.content.Intent;

class ResultFinishRunnable implements Runnable {

	final DialogDismissListener2 owner;
	
	ResultFinishRunnable(DialogDismissListener2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Intent intent = new Intent();
		intent.putExtra("pay", true);
		owner.activity.setResult(84, intent);
		owner.activity.finish();
	}
	
}
