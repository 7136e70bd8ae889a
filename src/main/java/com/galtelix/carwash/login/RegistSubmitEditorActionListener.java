/*
 * Makes the Go key on the registration password step submit the form. It hides the soft keyboard
 * through the decor view's window token, then calls checkPasswordAndSubmit whatever the step. It
 * returns true so the editor takes no default action.
 */
package com.galtelix.carwash.login;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * 完成
 */
class RegistSubmitEditorActionListener implements TextView.OnEditorActionListener {

    final RegistActivity activity;

    RegistSubmitEditorActionListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_GO) {
            View focused = activity.getWindow().peekDecorView();
            // Skipped when the decor view does not exist yet; submission still goes ahead.
            if (focused != null) {
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
            activity.checkPasswordAndSubmit();
            handled = true;
        }
        return handled;
    }
}
