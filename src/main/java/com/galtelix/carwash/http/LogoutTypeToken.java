/*
 * Subclasses Gson's TypeToken so that getType() reports User for decoding the logout reply.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.User;
import com.google.gson.reflect.TypeToken;

class LogoutTypeToken extends TypeToken<User> {

	LogoutTypeToken(LogoutTask task) {
		this.task = task;
	}

	private final LogoutTask task;

}
