/*
 * Handles the keyboard Go action on the info screen. Go hides the keyboard using the window token
 * of the currently focused view, then calls confirm and returns true. Other actions return false.
 */
package com.galtelix.carwash.setting;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class InfoEditorActionListener implements TextView.OnEditorActionListener
{
	final InfoCarShopActivity activity;

	InfoEditorActionListener(InfoCarShopActivity activity)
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
			InputMethodManager imm = (InputMethodManager)
				activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED open, while the
			// other listeners here pass 0.
			imm.hideSoftInputFromWindow(activity.getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			activity.confirm();
			handled = true;
		}
		return handled;
	}
}
