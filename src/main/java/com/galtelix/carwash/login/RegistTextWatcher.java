/*
 * A text watcher for the registration screen whose three callbacks all have empty bodies.
 * Attaching it changes neither the text nor the activity; it only holds the activity reference.
 */
package com.galtelix.carwash.login;

import android.text.Editable;
import android.text.TextWatcher;

class RegistTextWatcher implements TextWatcher {

    final RegistActivity activity;

    RegistTextWatcher(RegistActivity activity) {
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

    }
}
