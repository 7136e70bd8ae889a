/*
 * Watches the NurseActivityNew search text and acts only while listMode is set. Clearing the text
 * triggers a list refresh and hides the clear button. Any other text runs search() after every
 * change and shows the clear button.
 */
package com.galtelix.carwash.main;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.galtelix.carwash.util.StringUtils;

class SearchTextWatcher1 implements TextWatcher {
	
	final NurseActivityNew activity;

	SearchTextWatcher1(NurseActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (activity.listMode) {
			if (StringUtils.isEmpty(s)) {
				// searchKeyword is emptied before the refresh starts, so an empty reply then shows
				// the empty image instead of the no-result toast.
				activity.searchKeyword = "";
				activity.listView.setRefreshing();
				activity.clearButton.setVisibility(View.GONE);
			} else {
				activity.search();
				activity.clearButton.setVisibility(View.VISIBLE);
			}
		}
	}
}
