/*
 * Captures Desc for Gson; the task reference is unused by getType.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.Desc;
import com.google.gson.reflect.TypeToken;

class TermsTypeToken extends TypeToken<Desc> {
    final TermsTask task;

    TermsTypeToken(final TermsTask task) {
        this.task = task;
    }
}
