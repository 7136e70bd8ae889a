/*
 * When run, asks CarActivity to show its province dialog.
 */
package com.galtelix.carwash.car;

class RefreshRunnable implements Runnable {

	final CarActivity activity;

	RefreshRunnable(CarActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showProvinceDialog();
	}
};
