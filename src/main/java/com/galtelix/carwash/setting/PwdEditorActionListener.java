/*
 * Handles the keyboard Go action on the password form. Go hides the soft keyboard using the decor
 * view's window token, then calls submit and returns true. Any other action returns false.
 */
package com.galtelix.carwash.setting;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class PwdEditorActionListener implements TextView.OnEditorActionListener
{
	final PwdFixActivity activity;

	PwdEditorActionListener(PwdFixActivity activity)
	{
		this.activity = activity;
	}

	/*
	 * @see android.widget.TextView.OnEditorActionListener#onEditorAction(android
	 * .widget.TextView, int, android.view.KeyEvent)
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_GO)
		{
			// 关闭键盘
			View decorView = activity.getWindow().peekDecorView();
			// With no decor view yet, the keyboard is left alone, but submit still runs.
			if (decorView != null)
			{
				InputMethodManager imm = (InputMethodManager)
					activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
			}
			activity.submit();
			handled = true;
		}
		return handled;
	}
}
