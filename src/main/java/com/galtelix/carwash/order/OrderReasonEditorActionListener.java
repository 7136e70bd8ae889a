/*
 * Treats the keyboard's Go action in the reason field as a submit: it hides the soft keyboard,
 * then calls submitReason. It returns true for Go to consume the action, and false for other
 * actions so default handling continues.
 */
package com.galtelix.carwash.order;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class OrderReasonEditorActionListener implements TextView.OnEditorActionListener {

	final OrderOtherReasonActivity activity;

	OrderReasonEditorActionListener(OrderOtherReasonActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean result = false;
		if (actionId == EditorInfo.IME_ACTION_GO) {
			// peekDecorView can return null before the window has a decor view; then hiding is
			// skipped but the reason is still submitted.
			View view = activity.getWindow().peekDecorView();
			if (view != null) {
				InputMethodManager inputmanger = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			activity.submitReason();
			result = true;
		}
		return result;
	}

}
