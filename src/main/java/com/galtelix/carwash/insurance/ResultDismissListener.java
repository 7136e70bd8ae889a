/*
 * When the result dialog closes, this schedules FinishAfterDismissTask on uploadHandler 100 ms
 * later instead of finishing inside the dismiss callback.
 */
package com.galtelix.carwash.insurance;

import android.content.DialogInterface;

class ResultDismissListener implements
		DialogInterface.OnDismissListener {
	
	final InformationSubmitActivity activity;
	
	
	
	ResultDismissListener(InformationSubmitActivity x) {
		activity = x;
	}



	@Override
	public void onDismiss(DialogInterface arg0) {
		activity.uploadHandler.postDelayed(new FinishAfterDismissTask(
				this), 100L);
	}

}
