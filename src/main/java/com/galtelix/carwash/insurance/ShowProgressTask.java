/*
 * Runnable that calls spd on the activity reached through the listener's handler.
 */
package com.galtelix.carwash.insurance;

class ShowProgressTask implements Runnable {
	
	final ImageLoadListener listener;
	
	
	
	ShowProgressTask(ImageLoadListener x) {
		listener = x;
	}



	@Override
	public void run() {
		listener.handler.activity.spd();
	}

}
