/*
 * Subclasses Gson's TypeToken so that getType() yields List<Nanny> for decoding the list reply.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.Nanny;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class NannyListTypeToken extends TypeToken<List<Nanny>> {

	NannyListTypeToken(NannyListTask task) {
		this.task = task;
	}

	private final NannyListTask task;

}
