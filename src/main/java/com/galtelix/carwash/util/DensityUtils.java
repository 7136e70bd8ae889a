package com.galtelix.carwash.util;

import android.content.Context;

/**
 * dp to pixel conversion with the screen density.
 */
public class DensityUtils {

	/**
	 * Rounded to the nearest pixel: 10dp at density 1.5 gives 15.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
