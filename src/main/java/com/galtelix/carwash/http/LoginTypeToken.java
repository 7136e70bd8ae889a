/*
 * Subclasses Gson's TypeToken so that getType() reports User for decoding the login reply.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.User;
import com.google.gson.reflect.TypeToken;

class LoginTypeToken extends TypeToken<User> {

	LoginTypeToken(LoginTask task) {
		this.task = task;
	}

	private final LoginTask task;

}
