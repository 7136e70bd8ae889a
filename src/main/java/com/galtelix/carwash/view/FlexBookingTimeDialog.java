/*
 * Lets the user pick a date, an hour and any minute, with the hours limited to a service window
 * given as "HH:mm" start and end strings; when flag is 1 the date list starts tomorrow. The picker
 * listeners write the choice into selectedDate, selectedHour and selectedMinute, and the confirm
 * button passes the dialog to TimeConfirmListener. isBeyondEndTime and isBeforeSelectedTime
 * compare those fields against the window end and a given time. Passing an earlier date, hour and
 * minute restores that choice.
 */
package com.galtelix.carwash.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class FlexBookingTimeDialog extends Dialog {
	/**
	 * These four fields hold the service window; each part stays 0 when its string is empty or
	 * does not parse.
	 */
	int startHour;
	int startMinute;
	int endHour;
	int endMinute;

	public FlexBookingTimeDialog(Context context, TextView dateView,
			String dateString, String hourString, String minuteString,
			String _startStr, String _endStr, int flag) {
		super(context, R.style.BaseDialogTheme);
		this.context = context;
		// The hour and minute parse separately, so "09:15" gives 9 and 15, and "09" gives 9 and 0.
		if (!StringUtils.isEmpty(_startStr)) {
			String[] start = _startStr.split(":");
			try {
				startHour = Integer.parseInt(start[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				startMinute = Integer.parseInt(start[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (!StringUtils.isEmpty(_endStr)) {
			String[] end = _endStr.split(":");
			try {
				endHour = Integer.parseInt(end[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				endMinute = Integer.parseInt(end[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		initView(dateView, dateString, hourString, minuteString, flag);
	}

	/**
	 * The current choice in picker form, written by initView and by the three Flex listeners.
	 */
	String selectedDate;
	String selectedHour;
	String selectedMinute;

	/**
	 * The TimeChangeListener to notify; it stays null unless setOnTimeSelectListener is called.
	 */
	TimeChangeListener callback;

	public void setOnTimeSelectListener(TimeChangeListener callback) {
		this.callback = callback;
	}

	Context context;
	private LayoutInflater inflater;
	private PickerView datePicker;
	private PickerView hourPicker;
	private PickerView minutePicker;
	private List<Integer> slots = new ArrayList<Integer>();
	private LinkedList<String> dateList = new LinkedList<String>();
	private LinkedList<String> hourList = new LinkedList<String>();
	private LinkedList<String> minuteList = new LinkedList<String>();

	SimpleDateFormat dateFormat;

	private void initView(final TextView dateView, String dateString,
			String hourString, String minuteString, int flag) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.dialog_booking_datetime,
				null);
		datePicker = (PickerView) contentView.findViewById(R.id.datepicker);
		hourPicker = (PickerView) contentView.findViewById(R.id.hourpicker);
		minutePicker = (PickerView) contentView.findViewById(R.id.minutepicker);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		int criHour = calendar.get(Calendar.HOUR_OF_DAY);
		int criMinute = calendar.get(Calendar.MINUTE);
		// flag为1时日期从第二天开始
		if (flag == 1)
			calendar.add(Calendar.DAY_OF_YEAR, 1);
		Logger.logError(dateFormat.format(calendar.getTime()).toString());
		// Thirty consecutive days from today, or from tomorrow when flag is 1.
		for (int i = 0; i < 30; i++) {
			Calendar calendar2 = (Calendar) calendar.clone();
			calendar2.add(Calendar.DAY_OF_YEAR, i);
			dateList.add(dateFormat.format(calendar2.getTime()));
		}
		// 第一个时间和最后一个时间分别是startHour和endHour
		for (int i = startHour; i <= endHour; i++) {
			hourList.add(String.format("%02d", i));
		}
		// Every minute from 00 to 59, so each minute's string is also its index.
		for (int i = 0; i < 60; i++) {
			minuteList.add(String.format("%02d", i));
		}
		datePicker.setData(dateList);
		datePicker.setCycle(true);
		datePicker.setOnSelectListener(new FlexDateListener(this));
		hourPicker.setData(hourList);
		// Only the full-day window of 0 to 23 turns cycling off for the hour picker; any other
		// window keeps it on.
		if (startHour == 0 && endHour == 23)
			hourPicker.setCycle(false);
		else
			hourPicker.setCycle(true);
		hourPicker.setOnSelectListener(new FlexHourListener(this));
		minutePicker.setData(minuteList);
		minutePicker.setCycle(false);
		minutePicker.setOnSelectListener(new FlexMinuteListener(this));

		if (StringUtils.isEmpty(dateString) && StringUtils.isEmpty(hourString)
				&& StringUtils.isEmpty(minuteString)) {
			// With flag 1 or -1 the window start is preselected, so start 08:30 gives 08:30 on the
			// first listed day. Any other flag preselects today's current hour and minute.
			if (flag == 1 || flag == -1) {
				selectedDate = dateFormat.format(calendar.getTime());
				datePicker.setSelected(dateList.indexOf(selectedDate));
				selectedHour = String.format("%02d", startHour);
				hourPicker.setSelected(hourList.indexOf(selectedHour));
				selectedMinute = String.format("%02d", startMinute);
				minutePicker.setSelected(minuteList.indexOf(selectedMinute));
			} else {
				selectedDate = dateFormat.format(calendar.getTime());
				datePicker.setSelected(dateList.indexOf(selectedDate));
				selectedHour = String.format("%02d", criHour);
				hourPicker.setSelected(hourList.indexOf(selectedHour));
				selectedMinute = String.format("%02d", criMinute);
				minutePicker.setSelected(minuteList.indexOf(selectedMinute));
			}
		} else {
			// Each picker moves only for a value found in its list. The date is stored as given,
			// while the hour and minute are stored only when found.
			if (dateList.indexOf(dateString) != -1) {
				datePicker.setSelected(dateList.indexOf(dateString));
			}
			selectedDate = dateString;
			if (hourList.indexOf(hourString) != -1) {
				hourPicker.setSelected(hourList.indexOf(hourString));
				selectedHour = hourString;
			}
			if (minuteList.indexOf(minuteString) != -1) {
				minutePicker.setSelected(minuteList.indexOf(minuteString));
				selectedMinute = minuteString;
			}
		}
		contentView.findViewById(R.id.confirm).setOnClickListener(
				new TimeConfirmListener(this, dateView));
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(contentView);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	// 预约时间超过营业时间
	public boolean isBeyondEndTime(String ste, int hour, int minute) {
		// True when the selected slot is on date ste and lies after the window end; end 18:00
		// rejects 18:05 but accepts 18:00.
		if (ste.equals(selectedDate)
				&& (Integer.parseInt(selectedHour) > endHour || (Integer
						.parseInt(selectedHour) == endHour && Integer
						.parseInt(selectedMinute) > endMinute)))
			return true;
		else
			return false;
	}

	// 所选时间已过
	public boolean isBeforeSelectedTime(String ste, int hour, int minute) {
		// True when the slot is on date ste and the given time is strictly after it. With slot
		// 14:30, time 14:30 gives false and 14:31 gives true, whereas isTimePassed in
		// BookingTimeDialog counts equality as passed.
		if (ste.equals(selectedDate)
				&& (hour > Integer.parseInt(selectedHour) || (hour == Integer
						.parseInt(selectedHour) && minute > Integer
						.parseInt(selectedMinute))))
			return true;
		else
			return false;
	}

	@Override
	public void show() {
		// Exceptions from super.show() are printed and not rethrown to the caller.
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
