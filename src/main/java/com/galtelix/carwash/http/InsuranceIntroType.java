/*
 * TypeToken subclass whose getType() reports InsuranceIntro, the data type the intro reply is
 * parsed into.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.InsuranceIntro;
import com.google.gson.reflect.TypeToken;

class InsuranceIntroType extends TypeToken<InsuranceIntro> {
	final InsuranceIntroTask owner;

	InsuranceIntroType(InsuranceIntroTask owner) {
		this.owner = owner;
	}
}
