/*
 * Confirms the time chosen in the booking time dialog. It compares the current time with the
 * dialog's service hours. If the time has expired or is invalid, it closes the dialog and shows a
 * message dialog. Otherwise it writes the selection to the target view and notifies the optional
 * callback.
 */
package com.galtelix.carwash.view;

import android.view.View;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 自定义时间选择对话框单元素.
 *
 */
class TimeConfirmListener implements View.OnClickListener {
	final FlexBookingTimeDialog dialog;
	final TextView timeView;

	TimeConfirmListener(FlexBookingTimeDialog dialog, TextView timeView) {
		this.dialog = dialog;
		this.timeView = timeView;
	}

	@Override
	public void onClick(View v) {
		// The clone has the same time as c, so curdate is today's date in the dialog's own format.
		Calendar c = Calendar.getInstance(Locale.CHINA);
		Calendar later = (Calendar) c.clone();
		String curdate = dialog.dateFormat.format(later.getTime());
		int curHour = c.get(Calendar.HOUR_OF_DAY);
		int curMin = c.get(Calendar.MINUTE);
		//服务结束
		if (dialog.isBeyondEndTime(curdate, curHour, curMin)) {
			dialog.dismiss();
			MessageDialog messageDialog = new MessageDialog(dialog.context);
			messageDialog.showDialog("温馨提示", "服务时间为："+dialog.startHour+":"+dialog.startMinute+"至"
					+dialog.endHour+":"+dialog.endMinute+"，您选择的时间已过，请重新选择您的服务时间",
					false, "确定", new ExpiredTimeDismissListener(this, messageDialog), null, null);
			//服务时间还未到
		} else if (dialog.isBeforeSelectedTime(curdate, curHour, curMin)) {
			dialog.dismiss();
			MessageDialog messageDialog = new MessageDialog(dialog.context);
			messageDialog.showDialog("温馨提示", "服务时间为："+dialog.startHour+":"+dialog.startMinute+"至"
							+dialog.endHour+":"+dialog.endMinute+"，时间选择不对，请重新选择",
					false, "确定", new InvalidTimeDismissListener(this, messageDialog), null, null);
			//服务时间正常，进行时间设置
		} else {
			// The text is "date hour:minute", built from the dialog's stored selection strings.
			timeView.setText(dialog.selectedDate + " " + dialog.selectedHour
					+ ":" + dialog.selectedMinute);
			// The callback is optional; the text view is updated either way.
			if (dialog.callback != null) {
				dialog.callback.onTimeSelected(dialog.selectedDate,
						dialog.selectedHour, dialog.selectedMinute);
			}
			dialog.dismiss();
		}
	}
}
