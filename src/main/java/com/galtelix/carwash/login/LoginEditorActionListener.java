/*
 * Lets the keyboard's Go action on the login form submit it. The keyboard is hidden, then the same
 * login handler as the button runs, and the event is reported as handled. Any other action returns
 * false and is left to the editor.
 */
package com.galtelix.carwash.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {

    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_GO) {
            activity.hideKeyboard();
            activity.onLoginClick();
            handled = true;
        }
        return handled;
    }
}
