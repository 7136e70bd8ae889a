/*
 * Gson type token whose getType() yields List<Code>, used to parse the code-count reply.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.Code;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CodeCountType extends TypeToken<List<Code>> {
    final CodeCountTask task;
    CodeCountType(CodeCountTask task) {
        this.task = task;
    }
}
