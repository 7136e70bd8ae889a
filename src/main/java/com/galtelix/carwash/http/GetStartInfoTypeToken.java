/*
 * A Gson TypeToken subclass whose getType() yields AppConfig for parsing the start info reply.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.AppConfig;
import com.google.gson.reflect.TypeToken;

class GetStartInfoTypeToken extends TypeToken<AppConfig> {
    final GetStartInfoTask task;

    GetStartInfoTypeToken(GetStartInfoTask task) {
        this.task = task;
    }
}
