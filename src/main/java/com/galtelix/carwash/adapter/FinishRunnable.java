/*
 * When run, calls finish on the activity field of its GuidePagerAdapter owner.
 */
package com.galtelix.carwash.adapter;

/**
 * 结束容器Activity *
 * 
 */
class FinishRunnable implements Runnable {
	
	FinishRunnable(GuidePagerAdapter adapter){
		this.owner = adapter;
	}
	
	final GuidePagerAdapter owner;

	public void run() {
		owner.activity.finish();
	}

}
