/*
 * Copies each hour the picker reports into the flex dialog's selectedHour, which is later parsed
 * as a number.
 */
package com.galtelix.carwash.view;

class FlexHourListener implements ValueSelectListener {
	final FlexBookingTimeDialog dialog;

	FlexHourListener(FlexBookingTimeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onValueSelected(String text) {
		dialog.selectedHour = text;
	}
}
