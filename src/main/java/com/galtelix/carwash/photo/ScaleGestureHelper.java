/*
 * Adds pinch detection to BaseTouchView for API 8 and up. Every touch goes to a
 * ScaleGestureDetector before the base handling, and isScaling reports whether a pinch is under
 * way.
 */
package com.galtelix.carwash.photo;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(8)
class ScaleGestureHelper extends BaseTouchView {

	/**
	 * Field initialisers run before the constructor body, so this listener already exists when the
	 * detector is built.
	 */
	private final ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureListener(this); 
	private final ScaleGestureDetector mScaleDetector;

	public ScaleGestureHelper(Context context) {
		super(context);
		mScaleDetector = new ScaleGestureDetector(context, mScaleListener);
	}

	@Override
	public boolean isScaling() {
		return mScaleDetector.isInProgress();
	}

	@Override
	public boolean handleTouch(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		// The detector sees the event first, but its return value is dropped and the base class
		// decides the result.
		return super.handleTouch(event);
	}
}
