/*
 * Watches the NurseActivity1 search text and acts only while recommendMode is set. Clearing the
 * text reloads through onPullDownToRefresh and hides the clear button. Any other text runs
 * search() after every change and shows the clear button.
 */
package com.galtelix.carwash.main;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.galtelix.carwash.util.StringUtils;

class SearchTextWatcher2 implements TextWatcher
{
	final NurseActivity1 activity;
	
	SearchTextWatcher2(NurseActivity1 activity)
	{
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
		if(activity.recommendMode){
			if(StringUtils.isEmpty(s)){
				// keyword is emptied before the reload, so an empty reply then shows the empty
				// image instead of the no-result toast.
				activity.keyword = "";
				activity.onPullDownToRefresh(activity.listView);
				activity.clearButton.setVisibility(View.GONE);
			}else{
				activity.search();
				activity.clearButton.setVisibility(View.VISIBLE);
			}
		}
	}	
}
