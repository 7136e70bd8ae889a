/*
 * Lets the user pick a date, an hour and a half-hour minute inside a daily service window given as
 * "HH:mm" start and end strings, and preselects the earliest slot at least half an hour away. The
 * picker listeners write the choice into selectedDate, selectedHour and selectedMinute.
 * BookingConfirmListener reads those fields back through isTimePassed and isNotEnoughAdvance
 * before calling the callback. Passing an earlier date, hour and minute restores that choice
 * instead.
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

public class BookingTimeDialog extends Dialog {
	/**
	 * These four fields hold the service window; each part stays 0 when its string is empty or
	 * that part does not parse.
	 */
	int startHour;
	int startMinute;
	int endHour;
	int endMinute;
	public BookingTimeDialog(Context context, TextView dateView,
			String dateString, String hourString, String minuteString,
			String _startStr, String _endStr) {
		super(context, R.style.BaseDialogTheme);
		this.context = context;
		// The hour and minute parse separately, so "08:30" gives 8 and 30, while "08" keeps hour 8
		// and leaves the minute at 0.
		if(!StringUtils.isEmpty(_startStr)){
			String[] start = _startStr.split(":");
			try{
				startHour = Integer.parseInt(start[0]);
			}
			catch(Exception e){
				e.printStackTrace();
			}
			try{
				startMinute = Integer.parseInt(start[1]);
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		if(!StringUtils.isEmpty(_endStr)){
			String[] end = _endStr.split(":");
			try{
				endHour = Integer.parseInt(end[0]);
			}
			catch(Exception e){
				e.printStackTrace();
			}
			try{
				endMinute = Integer.parseInt(end[1]);
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		initView(dateView, dateString, hourString, minuteString);
	}

	/**
	 * The current choice in picker form, such as "09" and "30"; written by initView and the picker
	 * listeners, and read when confirming.
	 */
	String selectedDate;
	String selectedHour;
	String selectedMinute;

	Context context;
	private LayoutInflater inflater;
	private PickerView datePicker;
	private PickerView hourPicker;
	private PickerView minutePicker;
	/**
	 * May stay null; the confirm step checks it before calling.
	 */
	BookingTimeSelectListener callback;

	public void setOnTimeSelectListener(BookingTimeSelectListener callback) {
		this.callback = callback;
	}

	private List<Integer> slots = new ArrayList<Integer>();
	private LinkedList<String> dateList = new LinkedList<String>();
	private LinkedList<String> hourList = new LinkedList<String>();
	private LinkedList<String> minuteList = new LinkedList<String>();

	/**
	 * Shared with BookingConfirmListener so that today formats exactly like the entries in
	 * dateList.
	 */
	SimpleDateFormat dateFormat;

	private void initView(final TextView dateView, String dateString,
			String hourString, String minuteString) {
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.dialog_booking_datetime,null);
		datePicker = (PickerView) contentView.findViewById(R.id.datepicker);
		hourPicker = (PickerView) contentView.findViewById(R.id.hourpicker);
		minutePicker = (PickerView) contentView.findViewById(R.id.minutepicker);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		int criHour = calendar.get(Calendar.HOUR_OF_DAY);
        int criMinute = calendar.get(Calendar.MINUTE);
		// The dates start tomorrow once today has no slot left. With end 18:00 that happens from
		// 18:00 on; with end 18:30 the list stays on today at exactly 18:00.
		if(criHour>endHour || (criHour==endHour&&(criMinute>0 || (criMinute==0&&endMinute<30)))){
			calendar.add(Calendar.DAY_OF_YEAR, 1);
		}
		// The dates also start tomorrow when the last slot is under 30 minutes away, for example
		// end 18:00 and now 17:45.
		if(criHour+1==endHour && criMinute>30 && endMinute<30){
			calendar.add(Calendar.DAY_OF_YEAR, 1);
		}
		Logger.logError(dateFormat.format(calendar.getTime()).toString());
		for (int i = 0; i < 30; i++) {
			Calendar calendar2=(Calendar)calendar.clone();
			calendar2.add(Calendar.DAY_OF_YEAR, i);
			dateList.add(dateFormat.format(calendar2.getTime()));
		}
		//第一个时间和最后一个时间分别是startHour和endHour
		for (int i = startHour; i <= endHour; i++) {
			hourList.add(String.format("%02d", i));
		}
		// The entries alternate "00" and "30", so indexes 0 and 2 mean "00" and indexes 1 and 3
		// mean "30"; the preselection relies on these indexes.
		for (int i = 0; i < 2; i++) {
			minuteList.add("00");
			minuteList.add("30");
		}
		datePicker.setData(dateList);
		datePicker.setCycle(true);
		datePicker.setOnSelectListener(new BookingDateListener(this));
		hourPicker.setData(hourList);
		hourPicker.setCycle(true);
		hourPicker.setOnSelectListener(new BookingHourListener(this));
		minutePicker.setData(minuteList);
		minutePicker.setCycle(false);
		minutePicker.setOnSelectListener(new BookingMinuteListener(this));

		if (StringUtils.isEmpty(dateString) && StringUtils.isEmpty(hourString) && StringUtils.isEmpty(minuteString)) {
			selectedDate = dateFormat.format(calendar.getTime());
			datePicker.setSelected(dateList.indexOf(selectedDate));
			// Before the window or past its last slot, take the window's first slot. Start 08:00
			// gives 08:00, or 08:30 when now is 07:31 to 07:59. A start minute of 1 to 30 gives
			// the start hour at :30, and above 30 gives the next hour at :00.
			if (criHour<startHour || criHour>endHour || (criHour==endHour&&(criMinute>0 || (criMinute==0&&endMinute<30))) || (criHour+1==endHour && criMinute>30 && endMinute<30)) {
				if (startMinute == 0) {
					if((criHour+1)==startHour && criMinute>30){
						selectedMinute = "30";
						minutePicker.setSelected(1);
						selectedHour = String.format("%02d", startHour);
						hourPicker.setSelected(0);
					}
					else{
						selectedMinute = "00";
						minutePicker.setSelected(0);
						selectedHour = String.format("%02d", startHour);
						hourPicker.setSelected(0);
					}
				} else if (startMinute > 0 && startMinute <= 30) {
					selectedMinute = "30";
					minutePicker.setSelected(1);
					selectedHour = String.format("%02d", startHour);
					hourPicker.setSelected(0);
				} else {
					selectedMinute = "00";
					minutePicker.setSelected(0);
					selectedHour = String.format("%02d", startHour+1);
					hourPicker.setSelected(hourList.indexOf(selectedHour));
				}
			}
			else if(criHour==startHour){
				if(criMinute==0){
					if (startMinute == 0) {
						selectedMinute = "30";
						minutePicker.setSelected(1);
						selectedHour = String.format("%02d", startHour);
						hourPicker.setSelected(0);
					} else if (startMinute > 0) {
						selectedMinute = "00";
						minutePicker.setSelected(0);
						selectedHour = String.format("%02d", startHour+1);
						hourPicker.setSelected(hourList.indexOf(selectedHour));
					}
				}
				else if(criMinute>0){
					selectedMinute = criMinute>30 ? "30" : "00";
					minutePicker.setSelected(criMinute>30 ? 1 : 0);
					selectedHour = String.format("%02d", startHour+1);
					hourPicker.setSelected(hourList.indexOf(selectedHour));
				}
			}
			else if(criHour==endHour && criMinute==0 && endMinute>=30){
				selectedHour = String.format("%02d", endHour);
				hourPicker.setSelected(hourList.indexOf(selectedHour));
				selectedMinute = "30";
				minutePicker.setSelected(1);
			}
			else if(criHour>startHour && criHour<endHour){
				if(criMinute==0){
					selectedHour = String.format("%02d", criHour);
					hourPicker.setSelected(hourList.indexOf(selectedHour));
					selectedMinute = "30";
					minutePicker.setSelected(1);
				}
				else if(criMinute>0 && criMinute<=30){
					selectedHour = String.format("%02d", criHour+1);
					hourPicker.setSelected(hourList.indexOf(selectedHour));
					selectedMinute = "00";
					minutePicker.setSelected(2);
				}
				else if(criMinute>30){
					selectedHour = String.format("%02d", criHour+1);
					hourPicker.setSelected(hourList.indexOf(selectedHour));
					selectedMinute = "30";
					minutePicker.setSelected(1);
				}
			}
		}
		else{
			// Each picker moves only for a value found in its list, yet the date and minute are
			// stored as given; any minute except "00" shows as "30".
			if (dateList.indexOf(dateString) != -1) {
				datePicker.setSelected(dateList.indexOf(dateString));
			}
			selectedDate=dateString;
			if (hourList.indexOf(hourString) != -1) {
				hourPicker.setSelected(hourList.indexOf(hourString));
				selectedHour=hourString;
			}
			if("00".equals(minuteString)){
				minutePicker.setSelected(0);
			}
			else{
				minutePicker.setSelected(1);
			}
			selectedMinute=minuteString;
		}
		contentView.findViewById(R.id.confirm).setOnClickListener(new BookingConfirmListener(this, dateView));
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(contentView);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}
	
	//为了更好的客户体验，建立的单需提前半小时
	public boolean isNotEnoughAdvance(String ste,int hour,int minute){
		// Only a slot today can be too soon. Now 14:10 flags 14:30 but 14:00 does not; now 13:45
		// flags 14:00 but not 14:30. The endMinute terms also flag an end hour's :30 when the
		// window ends before :30, for example 18:30 with end 18:00, chosen from 17:00 on.
		if(ste.equals(selectedDate) && hour==Integer.parseInt(selectedHour) && ((minute!=0 || "00".equals(selectedMinute)) || (hour==endHour && "30".equals(selectedMinute) && endMinute<30)))
			return true;
		else if(ste.equals(selectedDate) && hour+1==Integer.parseInt(selectedHour) && 
				(minute>30 ? ("00".equals(selectedMinute) || (hour+1==endHour && endMinute<30)) 
				: (hour+1==endHour && "30".equals(selectedMinute) && endMinute<30)))
			return true;
		else 
			return false;
	}
	
	public boolean isTimePassed(String ste,int hour,int minute){
		// True when the slot is today and now is at or after it, so 14:30 counts as passed from
		// 14:30 itself.
		if(ste.equals(selectedDate) && (hour>Integer.parseInt(selectedHour) || (hour==Integer.parseInt(selectedHour) && minute>= Integer.parseInt(selectedMinute))) )
			return true;
		else 
			return false;
	}
	@Override
	public void show() {
		// A failure inside super.show() is printed and not rethrown, so callers carry on without
		// the dialog.
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
