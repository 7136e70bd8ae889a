/*
 * Copies each date the picker reports into the dialog's selectedDate, which the confirm check then
 * reads.
 */
package com.galtelix.carwash.view;

class BookingDateListener implements ValueSelectListener {
	final BookingTimeDialog dialog;

	BookingDateListener(BookingTimeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onValueSelected(String text) {
		dialog.selectedDate = text;
	}

}
