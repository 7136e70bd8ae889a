/*
 * Subclasses Gson's TypeToken so that getType() reports Nanny for decoding the unread-count reply.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.Nanny;
import com.google.gson.reflect.TypeToken;

class UnreadCountTypeToken extends TypeToken<Nanny> {

	UnreadCountTypeToken(UnreadCountTask task) {
		this.task = task;
	}

	private final UnreadCountTask task;

}
