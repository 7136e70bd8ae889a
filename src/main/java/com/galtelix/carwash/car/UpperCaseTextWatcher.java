/*
 * Keeps CarActivity's plate number field in upper case by rewriting its text on every change and
 * moving the cursor to the end.
 */
package com.galtelix.carwash.car;

import android.text.Editable;
import android.text.TextWatcher;

class UpperCaseTextWatcher implements TextWatcher {
	final CarActivity activity;

	UpperCaseTextWatcher(CarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The watcher detaches itself around setText, since setText would otherwise call
		// onTextChanged again and recurse without end.
		activity.plateNumberEdit.removeTextChangedListener(this);
		activity.plateNumberEdit.setText(s.toString().toUpperCase());
		activity.plateNumberEdit.setSelection(s.toString().length());
		activity.plateNumberEdit.addTextChangedListener(this);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
