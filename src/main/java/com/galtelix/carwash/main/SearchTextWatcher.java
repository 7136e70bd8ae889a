/*
 * Reacts to each finished edit of the car-shop search input, unless the helper has
 * suppressTextWatch set.
 */
package com.galtelix.carwash.main;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.galtelix.carwash.util.StringUtils;

class SearchTextWatcher implements TextWatcher {

	final CarShopSearchHelper helper;
	
	SearchTextWatcher(CarShopSearchHelper helper) {
		this.helper = helper;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Empty text clears keyword, reloads unfiltered and hides the clear button and keyboard;
		// any non-empty text searches at once, so every keystroke sends a new query.
		if (!helper.suppressTextWatch) {
			if (StringUtils.isEmpty(s)) {
				helper.keyword = "";
				helper.listView.setRefreshing();
				helper.clearButton.setVisibility(View.GONE);
				helper.hideKeyboard();
			} else {
				helper.search();
				helper.clearButton.setVisibility(View.VISIBLE);
			}
		}
	}
}
