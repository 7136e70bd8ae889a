/*
 * Runnable for the feedback screen. When the input method manager reports isActive, it calls
 * toggleSoftInput with SHOW_IMPLICIT and HIDE_NOT_ALWAYS, which shows a hidden keyboard or hides a
 * shown one.
 */
package com.galtelix.carwash.setting;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class FeedBackKeyboardRunnable implements Runnable
{
	final FeedBackActivity activity;

	FeedBackKeyboardRunnable(FeedBackActivity activity)
	{
		this.activity = activity;
	}

	/*
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run()
	{
		InputMethodManager imm = (InputMethodManager)
			activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive())
		{
			// 如果开启
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
				InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
