/*
 * Watches the nurse search field after each edit and acts only while the activity is in detail
 * mode.
 */
package com.galtelix.carwash.main;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.galtelix.carwash.util.StringUtils;

class NurseSearchTextWatcher implements TextWatcher {

  final NurseActivity activity;

  NurseSearchTextWatcher(NurseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before,
                            int count) {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
                                int after) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    if (activity.detailMode) {
      // Clearing the text resets keyword to empty, restarts the list refresh, hides the clear
      // button and closes the keyboard. Any other text runs a search on every edit and shows the
      // clear button.
      if (StringUtils.isEmpty(s)) {
        activity.keyword = "";
        activity.listView.setRefreshing();
        activity.clearButton.setVisibility(View.GONE);

        activity.hideKeyboard();
      } else {
        activity.search();
        activity.clearButton.setVisibility(View.VISIBLE);
      }
    }
  }

}
