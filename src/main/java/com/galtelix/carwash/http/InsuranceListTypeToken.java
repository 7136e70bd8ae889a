/*
 * Subclasses Gson's TypeToken so that getType() yields List<InsuranceInfo>, keeping the element
 * type for decoding.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.InsuranceInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class InsuranceListTypeToken extends
		TypeToken<List<InsuranceInfo>> {

	InsuranceListTypeToken(InsuranceListTask task) {
		this.task = task;
	}

	private final InsuranceListTask task;

}
