/*
 * Subclasses Gson's TypeToken so that getType() reports Nanny at runtime for response parsing.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.Nanny;
import com.google.gson.reflect.TypeToken;

class AskNannyTypeToken extends TypeToken<Nanny> {

	AskNannyTypeToken(AskNannyTask task) {
		this.task = task;
	}

	private final AskNannyTask task;

}
