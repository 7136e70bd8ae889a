/*
 * TypeToken subclass whose getType() reports PayConfig, the data type InsuranceAliPayTask asks the
 * parser to build.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.PayConfig;
import com.google.gson.reflect.TypeToken;

class InsuranceAliPayType extends TypeToken<PayConfig> {
	final InsuranceAliPayTask owner;

	InsuranceAliPayType(InsuranceAliPayTask owner) {
		this.owner = owner;
	}
}
