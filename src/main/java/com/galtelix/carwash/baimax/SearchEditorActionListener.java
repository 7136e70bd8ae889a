/*
 * Lets the keyboard's Go action submit the message. On IME_ACTION_GO it hides the soft keyboard
 * and calls submitMessage, then returns true to consume the action. Any other action returns
 * false, so default handling continues.
 */
package com.galtelix.carwash.baimax;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener
{

	final BaimaxMessageActivity activity;

	SearchEditorActionListener( BaimaxMessageActivity baimaxMessageActivity )
	{
		activity = baimaxMessageActivity;
	}

	@Override
	public boolean onEditorAction( TextView textView, int actionId, KeyEvent event ) {
		boolean flag = false;
		if ( actionId == EditorInfo.IME_ACTION_GO ) {
			InputMethodManager imm = null;
			// peekDecorView returns null if no decor view exists yet; then only the keyboard
			// hiding is skipped and the submit still runs.
			View view = activity.getWindow().peekDecorView();
			if ( view != null ) {
				imm = ( InputMethodManager ) activity.getSystemService( 
						Context.INPUT_METHOD_SERVICE );
				imm.hideSoftInputFromWindow( view.getWindowToken(), 0 );
			}
			activity.submitMessage();
			flag = true;
		}
		return flag;
	}
}
