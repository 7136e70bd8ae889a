/*
 * Selects the given row of the owner's list view and then fires an item click on it, so the list's
 * click handler runs as it would for a tap.
 */
package com.galtelix.carwash.view;

class SpinnerPositionTask implements Runnable {
	final CityPickerDialog owner;
	final int position;
	SpinnerPositionTask(CityPickerDialog owner,int position) {
		this.owner = owner;
		this.position = position;
	}
	@Override
	public void run() {
		owner.listView.setSelection(position);
		owner.listView.performItemClick(owner.listView, position, 0L);
	}
}
