/*
 * Reads helper.listener on each step, so a listener set on the helper later still receives the
 * zoom.
 */
package com.galtelix.carwash.photo;

import android.view.ScaleGestureDetector;

/**
 * Hands each pinch step of ScaleGestureHelper's detector to its TransformListener as a zoom.
 */
class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

	final ScaleGestureHelper helper;

	ScaleGestureListener(ScaleGestureHelper helper) {
		this.helper = helper;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scale = detector.getScaleFactor();
		// A NaN or infinite factor is skipped. Returning false makes the detector keep its
		// previous span for the next step.
		if (Float.isNaN(scale) || Float.isInfinite(scale)) return false;
		if (helper.listener != null) helper.listener.onZoom(scale, detector.getFocusX(), detector.getFocusY());
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}
}
