/*
 * Runs when the time dialog is confirmed. It reads the hour and minute from the picker, writes
 * them into the target TextView as two-digit hour:minute, and cancels the dialog.
 */
package com.galtelix.carwash.setting;

import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.DecimalFormat;

class TimePickConfirmListener implements DialogInterface.OnClickListener
{
	final TextView timeText;
	final TimePicker picker;
	final TimeActivity activity;

	TimePickConfirmListener(TimeActivity activity, TimePicker picker,
			TextView timeText)
	{
		this.activity = activity;
		this.picker = picker;
		this.timeText = timeText;
	}

	/*
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface,
	 * int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Clearing focus commits a value still being typed into the picker's fields before it is
		// read.
		picker.clearFocus();
		int hour = picker.getCurrentHour();
		int minute = picker.getCurrentMinute();
		StringBuffer buffer = new StringBuffer();
		// "#00" pads to at least two digits, so hour 9 and minute 5 become "09:05".
		DecimalFormat format = new DecimalFormat("#00");
		timeText.setText(format.format(hour) + ":" + format.format(minute));
		dialog.cancel();
	}
}
