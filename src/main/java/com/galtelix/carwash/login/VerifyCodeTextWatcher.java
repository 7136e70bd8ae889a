/*
 * Keeps the verify-code screen's clear button in step with the code input. After each change the
 * button is shown while the field holds any text and removed when the field is empty.
 */
package com.galtelix.carwash.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class VerifyCodeTextWatcher implements TextWatcher {

    final VerifyCodeActivity activity;

    VerifyCodeTextWatcher(VerifyCodeActivity activity) {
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
            // GONE rather than INVISIBLE, so the button also gives up its space in the layout.
            activity.clearButton.setVisibility(View.GONE);
        }
    }
}
