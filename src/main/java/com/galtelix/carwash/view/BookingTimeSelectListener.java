/*
 * Receives the date, hour and minute strings once a booking choice passes the confirm checks.
 */
package com.galtelix.carwash.view;

public interface BookingTimeSelectListener {
	public void onTimeSelected(String selectedDate,String selectedHour, String selectedMinute);
}
