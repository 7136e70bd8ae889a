/*
 * Copies each minute the picker reports into the dialog's selectedMinute, which is compared and
 * parsed when confirming.
 */
package com.galtelix.carwash.view;

class BookingMinuteListener implements ValueSelectListener {
	final BookingTimeDialog dialog;

	BookingMinuteListener(BookingTimeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onValueSelected(String text) {
		dialog.selectedMinute = text;
	}
}
