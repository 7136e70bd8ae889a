/*
 * Gson type token whose getType() yields List<Evaluate>, used to parse the evaluation-list reply.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.Evaluate;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class EvaluateListType extends TypeToken<List<Evaluate>> {
    final EvaluateListTask task;

    EvaluateListType(EvaluateListTask task) {
        this.task = task;
    }
}
