/*
 * Quintic ease-out curve: it moves fast at first and settles slowly; 0.5 maps to 0.96875.
 */
package com.galtelix.carwash.view;

import android.view.animation.Interpolator;

final class QuintOutInterpolator implements Interpolator {
	@Override
	public float getInterpolation(float value) {
		return (float) Math.pow(value - 1.0f, 5) + 1.0f;
	}
}
