/*
 * Delayed task that zooms the camera to fit a driving-route overlay; it is posted 500 ms after
 * that overlay is added to the map.
 */
package com.galtelix.carwash.hud;

import com.amap.api.maps.overlay.DrivingRouteOverlay;

class ZoomToDrivingRouteTask implements Runnable {
	final NavigationActivity activity;
	final DrivingRouteOverlay overlay;

	ZoomToDrivingRouteTask(NavigationActivity activity,
			DrivingRouteOverlay drivingRouteOverlay) {
		this.activity = activity;
		this.overlay = drivingRouteOverlay;
	}

	@Override
	public void run() {
		overlay.zoomToSpan();
	}
}
