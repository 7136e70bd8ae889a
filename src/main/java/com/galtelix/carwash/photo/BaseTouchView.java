package com.galtelix.carwash.photo;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Turns the touch events of a view into pan steps for its TransformListener: once the fingers
 * have moved past the touch slop, each move reports how far their centre went since the last
 * event. No pan is reported while isScaling() is true. ScaleGestureHelper adds pinch zoom.
 */
class BaseTouchView {

	TransformListener listener;
	private final float touchSlop;
	private float lastX, lastY;
	private boolean dragging;

	BaseTouchView(Context context) {
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	void setTransformListener(TransformListener listener) {
		this.listener = listener;
	}

	public boolean isScaling() {
		return false;
	}

	/** True once the current gesture has moved past the touch slop. */
	boolean isDragging() {
		return dragging;
	}

	public boolean handleTouch(MotionEvent event) {
		// The centre of the fingers that stay down; a finger going up is left out.
		int skip = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
		float sumX = 0, sumY = 0;
		int count = 0;
		for (int i = 0; i < event.getPointerCount(); i++) {
			if (i == skip) continue;
			sumX += event.getX(i);
			sumY += event.getY(i);
			count++;
		}
		float x = sumX / count, y = sumY / count;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dragging = false;
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = x - lastX, dy = y - lastY;
			if (!dragging) dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
			if (dragging) {
				if (!isScaling() && listener != null) listener.onPan(dx, dy);
				lastX = x;
				lastY = y;
			}
			break;
		}
		return true;
	}
}
