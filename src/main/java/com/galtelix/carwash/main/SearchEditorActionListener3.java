/*
 * On the keyboard's Go action, hides the keyboard through the fragment and consumes the event. Any
 * other action returns false so default handling continues.
 */
package com.galtelix.carwash.main;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener3 implements TextView.OnEditorActionListener {
  final DiscoverFragment searchPanel;

  SearchEditorActionListener3(DiscoverFragment searchPanel) {
    this.searchPanel = searchPanel;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_GO) {
      searchPanel.hideKeyboard();
      return true;
    }
    return false;
  }
}
