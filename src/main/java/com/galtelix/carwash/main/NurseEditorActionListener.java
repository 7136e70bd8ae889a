/*
 * Handles keyboard actions in the nurse search box. The search action hides the keyboard and runs
 * a search, and any other action is left to default handling.
 */
package com.galtelix.carwash.main;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class NurseEditorActionListener implements TextView.OnEditorActionListener {

    final NurseActivity activity;

    NurseEditorActionListener(NurseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.hideKeyboard();
            activity.search();

            handled = true;
        }
        // Returning false for other actions lets the editor apply its own behaviour.
        return handled;
    }
}
