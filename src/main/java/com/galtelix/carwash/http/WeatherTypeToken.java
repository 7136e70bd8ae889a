/*
 * Captures List<Weather> for Gson; the stored task reference has no effect on getType.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.Weather;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class WeatherTypeToken extends TypeToken<List<Weather>> {
    final WeatherTask task;

    WeatherTypeToken(final WeatherTask task) {
        this.task = task;
    }
}
