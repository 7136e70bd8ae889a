/*
 * Input filter that rejects an edit when the resulting text would exceed maxBytes in GBK, showing
 * a toast, and otherwise applies the character limit of its parent class.
 */
package com.galtelix.carwash.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.galtelix.carwash.view.Toaster;

import java.io.UnsupportedEncodingException;

final class ByteLengthFilter extends InputFilter.LengthFilter {

	final String toastMessage;
	final int maxBytes;
	final Context context;

	ByteLengthFilter(int maxLen, int maxBytes, String toastMsg, Context context) {
		super(maxLen);
		this.maxBytes = maxBytes;
		toastMessage = toastMsg;
		this.context = context;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int destStart, int destEnd) {
		String destTxt = dest.toString();
		// The text that would result from the edit is measured, with the replaced range removed.
		String resultText = destTxt.substring(0, destStart)
				+ source.subSequence(start, end).toString() + destTxt.substring(destEnd);
		try {
			// GBK uses one byte per ASCII character and two per common Chinese character, so with
			// maxBytes 10 five Chinese characters fit and a sixth insert is dropped whole.
			if (resultText.getBytes("GBK").length > maxBytes) {
				if (toastMessage != null) {
					Toaster.show(context, toastMessage, Toast.LENGTH_SHORT);
				}
				return "";
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Only within the byte limit does the parent cut the insert to maxLen characters.
		return super.filter(source, start, end, dest, destStart, destEnd);
	}
}
