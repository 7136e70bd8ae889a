/*
 * Captures List<Kind> for Gson; the task reference does not affect getType.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.Kind;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class UpdateKindTypeToken extends TypeToken<List<Kind>> {
    final UpdateKindTask task;

    UpdateKindTypeToken(final UpdateKindTask task) {
        this.task = task;
    }
}
