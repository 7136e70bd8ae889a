package com.galtelix.carwash.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 金额计算: subtraction and division through BigDecimal, so 0.3 - 0.1 gives 0.2 and not
 * 0.19999999999999998, and formatting for display.
 */
public class DoubleUtil {

	/**
	 * Formats with a DecimalFormat pattern, rounding half up: ("##0.##") 12.345 gives "12.35" and
	 * 12.0 gives "12".
	 */
	public static String formatNumber(double value, String pattern) {
		DecimalFormat format = new DecimalFormat(pattern);
		format.setRoundingMode(RoundingMode.HALF_UP);
		return format.format(BigDecimal.valueOf(value));
	}

	public static double sub(double v1, double v2) {
		return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
	}

	/**
	 * Kept to ten decimals, rounding half up.
	 */
	public static double div(double v1, double v2) {
		return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), 10, RoundingMode.HALF_UP)
				.doubleValue();
	}
}
