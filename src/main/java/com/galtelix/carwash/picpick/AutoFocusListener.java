/*
 * Autofocus callback holding a MyCameraActivity; onAutoFocus ignores the result, so a finished
 * focus pass changes nothing.
 */
package com.galtelix.carwash.picpick;

import android.hardware.Camera;

class AutoFocusListener implements Camera.AutoFocusCallback {
	
	final MyCameraActivity activity;

	AutoFocusListener(MyCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
	}
}
