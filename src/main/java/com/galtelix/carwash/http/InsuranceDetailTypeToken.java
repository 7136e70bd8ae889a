/*
 * Subclasses Gson's TypeToken so that getType() yields InsuranceDetail, the type the detail reply
 * is decoded into.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.InsuranceDetail;
import com.google.gson.reflect.TypeToken;

class InsuranceDetailTypeToken extends
		TypeToken<InsuranceDetail> {

	InsuranceDetailTypeToken(InsuranceDetailTask task) {
		this.task = task;
	}

	private final InsuranceDetailTask task;

}
