/*
 * A Gson TypeToken subclass whose getType() yields List<Msg> for parsing the message list reply.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.Msg;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class GetMessageTypeToken extends TypeToken<List<Msg>> {
    final GetMessageTask task;

    GetMessageTypeToken(GetMessageTask task) {
        this.task = task;
    }
}
