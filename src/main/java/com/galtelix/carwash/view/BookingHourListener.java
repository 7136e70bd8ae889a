/*
 * Copies each hour the picker reports into the dialog's selectedHour, which is parsed when
 * confirming.
 */
package com.galtelix.carwash.view;

class BookingHourListener implements ValueSelectListener {
	final BookingTimeDialog dialog;

	BookingHourListener(BookingTimeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onValueSelected(String text) {
		dialog.selectedHour = text;
	}
}
