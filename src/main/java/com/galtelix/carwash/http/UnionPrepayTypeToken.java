/*
 * Supplies the Gson type UnionResult that UnionPrepayTask passes to the parser.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.UnionResult;
import com.google.gson.reflect.TypeToken;

class UnionPrepayTypeToken extends TypeToken<UnionResult> {

    final UnionPrepayTask task;

    UnionPrepayTypeToken(UnionPrepayTask task) {
        this.task = task;
    }

}
