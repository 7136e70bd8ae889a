package com.galtelix.carwash.crypto;

import android.text.TextUtils;

/**
 * The string that the Alipay PayTask.pay call returns, split into its parts. It has the form
 * resultStatus={9000};memo={...};result={...}: each part is a key, "=", and its value in braces,
 * and the parts are separated by ";". A missing part reads as "".
 */
public class PayResult {
	private String resultStatus = "";
	private String result = "";

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) return;
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus={")) resultStatus = valueOf(part, "resultStatus");
			else if (part.startsWith("result={")) result = valueOf(part, "result");
		}
	}

	/** The text between "key={" and the last "}" of part. */
	private static String valueOf(String part, String key) {
		int start = key.length() + 2;
		int end = part.lastIndexOf('}');
		return end < start ? "" : part.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
