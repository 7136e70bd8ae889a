/*
 * Runnable that brings up the soft keyboard for the reason screen, acting only when the input
 * method manager reports itself active.
 */
package com.galtelix.carwash.order;

import android.view.inputmethod.InputMethodManager;

class ShowSoftInputTask implements Runnable {

	final OrderOtherReasonActivity activity;

	ShowSoftInputTask(OrderOtherReasonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips visibility, so running this while the keyboard is already shown
		// hides it.
		if (imm.isActive())
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
					InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
