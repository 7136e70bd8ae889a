/*
 * TypeToken subclass whose getType() reports InsurancePayDetail, telling the parser which type to
 * build from the reply's data.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.InsurancePayDetail;
import com.google.gson.reflect.TypeToken;

class InsurancePayDetailType extends TypeToken<InsurancePayDetail> {
	final InsurancePayDetailTask owner;

	InsurancePayDetailType(InsurancePayDetailTask owner) {
		this.owner = owner;
	}
}
