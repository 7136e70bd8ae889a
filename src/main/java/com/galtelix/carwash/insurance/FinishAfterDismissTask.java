/*
 * Closes the submit activity once its result dialog is gone. It picks a result code from
 * submitType, and for any type other than 1 or 2 it first opens InsuranceListActivity; finish runs
 * in every case.
 */
package com.galtelix.carwash.insurance;

class FinishAfterDismissTask implements Runnable {
	
	final ResultDismissListener listener;
	
	
	
	FinishAfterDismissTask(ResultDismissListener x) {
		listener = x;
	}



	@Override
	public void run() {
		switch (listener.activity.submitType) {
		case 1:
			listener.activity.setResult(0x52);
			break;
		case 2:
			listener.activity.setResult(0x52);
			break;
		default:
			listener.activity.turnToActivity(InsuranceListActivity.class, true);
			listener.activity.setResult(0x51);
			break;
		}
		listener.activity.finish();
		
	}

}
