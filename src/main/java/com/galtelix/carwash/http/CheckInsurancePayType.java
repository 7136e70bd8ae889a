/*
 * TypeToken subclass whose getType() reports User, telling the response parser which data type to
 * build.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.User;
import com.google.gson.reflect.TypeToken;

class CheckInsurancePayType extends TypeToken<User> {
	final CheckInsurancePayTask owner;

	CheckInsurancePayType(CheckInsurancePayTask owner) {
		this.owner = owner;
	}
}
