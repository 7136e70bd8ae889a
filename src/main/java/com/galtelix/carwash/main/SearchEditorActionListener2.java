/*
 * Editor listener for the NurseActivity1 search box. On the keyboard's search action, it hides the
 * soft keyboard, calls search() and reports the event as handled. Any other action returns false,
 * so default handling still applies.
 */
package com.galtelix.carwash.main;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class SearchEditorActionListener2 implements OnEditorActionListener
{
	final NurseActivity1 activity;
	
	SearchEditorActionListener2(NurseActivity1 activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {			
			// peekDecorView returns null if the window has no decor yet. In that case the keyboard
			// is left as it is, but the search still runs.
			View v = activity.activity.getWindow().peekDecorView();
			if (v != null) {
				InputMethodManager imm = (InputMethodManager) activity.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			
			activity.search();
			handled = true;
		}
		// Returning true for the search action stops the editor from applying its own handling to
		// it.
		return handled;
	}	
}
