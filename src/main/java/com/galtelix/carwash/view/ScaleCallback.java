package com.galtelix.carwash.view;

/**
 * Told by ResizeLayout when its height changes because the soft keyboard shows or hides.
 */
public interface ScaleCallback {

	/** scaleUp is true when the layout got shorter (keyboard shown), false when it grew back. */
	void onScaleChanged(boolean scaleUp);

	/** The layout is back at its height without the keyboard. */
	void onScaleReset();
}
