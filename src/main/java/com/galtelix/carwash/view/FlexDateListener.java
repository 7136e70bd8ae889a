/*
 * Copies each date the picker reports into the flex dialog's selectedDate, which the time checks
 * use.
 */
package com.galtelix.carwash.view;

class FlexDateListener implements ValueSelectListener {
	final FlexBookingTimeDialog dialog;

	FlexDateListener(FlexBookingTimeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onValueSelected(String text) {
		dialog.selectedDate = text;
	}

}
