/*
 * Checks the time chosen in a BookingTimeDialog when its confirm button is clicked, reading the
 * dialog's selection fields. A slot already reached, or less than half an hour ahead, closes the
 * dialog and opens a MessageDialog quoting the service window. Otherwise the choice goes to the
 * date view and to the callback if one is set, and the dialog closes.
 */
package com.galtelix.carwash.view;

import android.view.View;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

class BookingConfirmListener implements View.OnClickListener {
	final BookingTimeDialog dialog;
	final TextView dateView;
	BookingConfirmListener(BookingTimeDialog dialog, TextView dateView) {
		this.dialog = dialog;
		this.dateView = dateView;
	}
	@Override
	public void onClick(View v) {
		Calendar calendar1=Calendar.getInstance(Locale.CHINA);
		Calendar calendar2=(Calendar)calendar1.clone();
		// Today is formatted with the dialog's own format, so it compares as a plain string with
		// selectedDate.
		String dateStr=dialog.dateFormat.format(calendar2.getTime());
		int tempHour=calendar1.get(Calendar.HOUR_OF_DAY);
		int tempMinute=calendar1.get(Calendar.MINUTE);
		// The passed check runs first, so a past slot gets the passed notice and not the advance
		// one.
		if (dialog.isTimePassed(dateStr,tempHour, tempMinute)) {
			dialog.dismiss();
			final MessageDialog alertDialog = new MessageDialog(dialog.context);
			alertDialog.showDialog("温馨提示", "预约服务时间："+dialog.startHour+":"+dialog.startMinute+"至"+dialog.endHour+":"+dialog.endMinute+"，您预约的时间已过，请重新选择您的服务时间",
					false, "确定", new PassedTimeDismissListener(this,alertDialog), null, null);
			return;
		}
		else if(dialog.isNotEnoughAdvance(dateStr, tempHour, tempMinute)){
			dialog.dismiss();
			final MessageDialog alertDialog = new MessageDialog(dialog.context);
			alertDialog.showDialog("温馨提示", "预约服务时间："+dialog.startHour+":"+dialog.startMinute+"至"+dialog.endHour+":"+dialog.endMinute+"，为了更好的服务体验，需至少提前半小时预约，您预约的时间不正确，请重新选择您的服务时间",
					false, "确定", new AdvanceTimeDismissListener(this, alertDialog), null, null);
			return;
		}
		dateView.setText(dialog.selectedDate + " " + dialog.selectedHour+ ":" + dialog.selectedMinute);
		if (dialog.callback != null) {
			dialog.callback.onTimeSelected(dialog.selectedDate, dialog.selectedHour, dialog.selectedMinute);
		}
		dialog.dismiss();
	}
}
