/*
 * Handles the keyboard action key for a text field in AddressActivity. On the Go action it hides
 * the soft keyboard and consumes the event; any other action is left to the default handling.
 */
package com.galtelix.carwash.recharge;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class AddressEditorActionListener implements TextView.OnEditorActionListener {
	final AddressActivity activity;

	AddressEditorActionListener(AddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId,
			KeyEvent event) {
		// Returning true marks the action as handled; false lets TextView run its own handling.
		boolean flag = true;
		if (actionId == EditorInfo.IME_ACTION_GO) {
			View decorView = activity.getWindow().peekDecorView();
			// peekDecorView can return null before the window has a decor view, so the keyboard is
			// hidden only when a window token is available.
			if (decorView != null) {
				InputMethodManager inputMethodManager = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(
						decorView.getWindowToken(), 0);
			}
		} else {
			flag = false;
		}
		return flag;
	}
}
