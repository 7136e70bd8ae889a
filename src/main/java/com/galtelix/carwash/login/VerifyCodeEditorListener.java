/*
 * Handles the editor action on the verification code field: on the Go action it hides the soft
 * keyboard and asks the activity to submit the code.
 */
package com.galtelix.carwash.login;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class VerifyCodeEditorListener implements TextView.OnEditorActionListener {

	final VerifyCodeActivity activity;

	VerifyCodeEditorListener(VerifyCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_GO) {
			// peekDecorView can return null before the window has a decor view, so the keyboard is
			// hidden only when there is a window token to pass.
			View view = activity.getWindow().peekDecorView();
			if (view != null) {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			activity.submitCode();
			handled = true;
		}
		// Returning true for Go marks the action as consumed; other actions return false and keep
		// their default handling.
		return handled;
	}

}
