/*
 * TypeToken subclass whose getType() reports User for the inquiry payment reply.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.User;
import com.google.gson.reflect.TypeToken;

class InsurancePayType extends TypeToken<User> {
	final InsurancePayTask owner;

	InsurancePayType(InsurancePayTask owner) {
		this.owner = owner;
	}
}
