/*
 * Handles the keyboard Go action on the exchange input. Go hides the keyboard, calls
 * submitExchange and returns true to consume the action. Any other action returns false and is
 * left to the default handling.
 */
package com.galtelix.carwash.setting;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class DuihuanEditorActionListener implements TextView.OnEditorActionListener
{
	final DuihuanActivity activity;

	DuihuanEditorActionListener(DuihuanActivity activity)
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
			activity.hideKeyboard();
			activity.submitExchange();
			handled = true;
		}
		return handled;
	}
}
