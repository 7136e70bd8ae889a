/*
 * Delayed task that fits the camera to the activity's routeOverlay, reading the field when it runs
 * rather than when it is posted.
 */
package com.galtelix.carwash.hud;

class ZoomToRouteOverlayTask implements Runnable {
	final NavigationActivity activity;

	ZoomToRouteOverlayTask(NavigationActivity navigationActivity) {
		this.activity = navigationActivity;
	}

	@Override
	public void run() {
		activity.routeOverlay.zoomToSpan();
	}
}
