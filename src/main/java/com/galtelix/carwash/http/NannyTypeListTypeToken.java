/*
 * Subclasses Gson's TypeToken so that getType() yields List<NannyType>, preserving the element
 * type for decoding.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.NannyType;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class NannyTypeListTypeToken extends
		TypeToken<List<NannyType>> {

	NannyTypeListTypeToken(NannyTypesTask task) {
		this.task = task;
	}

	private final NannyTypesTask task;

}
