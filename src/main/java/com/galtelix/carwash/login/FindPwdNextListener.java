/*
 * When the keyboard's Go action fires on the field this listener is attached to, it hides the soft
 * keyboard and then calls FindPwdActivity.submitNewPassword.
 */
package com.galtelix.carwash.login;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class FindPwdNextListener implements TextView.OnEditorActionListener {
	final FindPwdActivity activity;

	FindPwdNextListener(FindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only Go is consumed; returning false for any other action leaves it to the default
		// handling.
		if (actionId == EditorInfo.IME_ACTION_GO) {
			View view = activity.getWindow().peekDecorView();
			// peekDecorView returns null before the window has a view, and in that case only the
			// submit runs.
			if (view != null) {
				InputMethodManager inputManager = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			activity.submitNewPassword();
			return true;
		}
		return false;
	}
}
