/*
 * Copies each minute the picker reports into the flex dialog's selectedMinute, which is later
 * parsed as a number.
 */
package com.galtelix.carwash.view;

class FlexMinuteListener implements ValueSelectListener {
	final FlexBookingTimeDialog dialog;

	FlexMinuteListener(FlexBookingTimeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onValueSelected(String text) {
		dialog.selectedMinute = text;
	}
}
