/*
 * Supplies the Gson type List<Series> for SeriesTask's parser, because a subclass keeps that
 * generic type at runtime.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.Series;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SeriesTypeToken extends TypeToken<List<Series>> {

    final SeriesTask task;

    SeriesTypeToken(SeriesTask task) {
        this.task = task;
    }

}
