package com.galtelix.carwash.util;

import com.galtelix.carwash.bean.User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 字符串工具类: empty checks, number and distance text, input checks, order numbers and the
 * member parameters that web pages get.
 */
public class StringUtils {

	private static final Random random = new Random();

	/**
	 * null and "" are empty; a text of spaces is not.
	 */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(CharSequence str) {
		return !isEmpty(str);
	}

	/**
	 * null or text that is not a whole number gives 0.
	 */
	public static int toInt(String str) {
		try {
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * The distance is in kilometres. Below 1 it is shown in whole metres rounded up (0.4231 gives
	 * "424m"), otherwise as kilometres with formatDouble ("2.5km").
	 */
	public static String formatDistance(double km) {
		if (km < 1) {
			return (int) Math.ceil(km * 1000) + "m";
		}
		return formatDouble(km) + "km";
	}

	/**
	 * At most two decimals, trailing zeros dropped: 2.50 gives "2.5", 3.0 gives "3".
	 */
	public static String formatDouble(double value) {
		return DoubleUtil.formatNumber(value, "##0.##");
	}

	/**
	 * 11 digits starting with 1.
	 */
	public static boolean isPhoneNumber(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	/**
	 * 身份证号: 15 digits, or 17 digits followed by a digit or X.
	 */
	public static boolean isIdCard(String idCard) {
		return idCard != null && idCard.matches("\\d{15}|\\d{17}[\\dXx]");
	}

	/**
	 * A time of day written H:mm or HH:mm, as the business hours are.
	 */
	public static boolean isTimeValid(String time) {
		return time != null && time.matches("\\d{1,2}:\\d{2}");
	}

	/**
	 * Server text for display: null becomes "", and a written "\n" becomes a line break.
	 */
	public static String formatText(String text) {
		return text == null ? "" : text.replace("\\n", "\n");
	}

	/**
	 * 订单号: the time to the second (yyyyMMddHHmmss) and four random digits.
	 */
	public static String generateOrderNumber() {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
				+ (1000 + random.nextInt(9000));
	}

	/**
	 * The member parameters to append to a web page address: mark (the member id) and token of
	 * the stored user, after "&" when the address already has a query, else after "?". A user must
	 * be stored (the callers are on logged-in paths).
	 */
	public static String buildUrlSuffix(String url) {
		User user = AppHelper.loadUser();
		return (url != null && url.contains("?") ? "&" : "?") + "mark=" + user.getMember_id()
				+ "&token=" + user.getToken();
	}
}
