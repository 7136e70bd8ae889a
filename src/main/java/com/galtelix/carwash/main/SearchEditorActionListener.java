/*
 * Keyboard action listener for the car-shop search input: the search action hides the keyboard,
 * runs CarShopSearchHelper.search and returns true, while any other action returns false so
 * default handling continues.
 */
package com.galtelix.carwash.main;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final CarShopSearchHelper helper;
	
	SearchEditorActionListener(CarShopSearchHelper helper) {
		this.helper = helper;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			helper.hideKeyboard();
			helper.search();
			handled = true;
		}
		return handled;
	}
	
}
