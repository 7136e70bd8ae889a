/*
 * Captures List<City> for Gson; the task reference does not affect getType.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.City;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CityListTypeToken extends TypeToken<List<City>> {
    final CityListTask task;

    CityListTypeToken(final CityListTask task) {
        this.task = task;
    }
}
