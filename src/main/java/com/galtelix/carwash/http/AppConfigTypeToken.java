/*
 * Captures AppConfig for Gson; the task reference does not affect getType.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.AppConfig;
import com.google.gson.reflect.TypeToken;

class AppConfigTypeToken extends TypeToken<AppConfig> {
    final AppConfigTask task;

    AppConfigTypeToken(final AppConfigTask task) {
        this.task = task;
    }
}
