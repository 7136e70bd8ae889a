/*
 * Panel state listener for CarTypeActivity. Its only action is to close the series sliding layer,
 * if it is open, when the watched panel closes. Open, shown and hidden events do nothing.
 */
package com.galtelix.carwash.car;

import com.galtelix.carwash.view.PanelStateListener;

class CarTypePanelCallback implements PanelStateListener {
	final CarTypeActivity activity;

	CarTypePanelCallback(CarTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOpened() {
	}

	@Override
	public void onClosed() {
		if(activity.seriesSlidingLayer.isOpened())
			activity.seriesSlidingLayer.close(true);
	}

	@Override
	public void onShown() {

	}

	@Override
	public void onHidden() {

	}
}
