/*
 * Watches the login phone field. After each edit the clear button is shown while any text is
 * present and hidden when the field is empty, and the keyboard is hidden once the entry is exactly
 * 11 characters long.
 */
package com.galtelix.carwash.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PhoneTextWatcher implements TextWatcher {

    final LoginActivity activity;

    PhoneTextWatcher(LoginActivity activity) {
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
        if (s.length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.GONE);
        }
        // This is an exact match, so 12 characters pasted at once leave the keyboard up.
        if (s.length() == 11) {
            activity.hideKeyboard();
        }
    }
}
