/*
 * Converts a date written as yyyy年MM月dd日 to yyyyMMdd after shifting it by a number of days.
 */
package com.galtelix.carwash.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/**
	 * 输入格式:yyyy年MM月dd日，输出格式:yyyyMMdd.
	 *
	 * @param date            日期，格式:yyyy年MM月dd日
	 * @param advance            增加的天数
	 */
	public static String addDaysToDate(String date, int advance) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		Date d = null;
		try {
			d = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Days become milliseconds: advance 2 adds 172,800,000 ms, and the 24L keeps the product
		// in long.
		Date d2 = new Date(d.getTime()+advance*24L*60*60*1000);
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
		return sdf2.format(d2);
	}

}
