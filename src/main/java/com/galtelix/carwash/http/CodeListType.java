/*
 * Gson type token whose getType() yields List<Code>, used to parse the code-list reply.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.Code;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CodeListType extends TypeToken<List<Code>> {
    final CodeListTask task;
    CodeListType(CodeListTask task) {
        this.task = task;
    }
}
