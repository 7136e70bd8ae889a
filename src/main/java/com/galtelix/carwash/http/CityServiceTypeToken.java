/*
 * Captures CityService for Gson; the task reference does not affect getType.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.CityService;
import com.google.gson.reflect.TypeToken;

class CityServiceTypeToken extends TypeToken<CityService> {
    final CityServiceTask task;

    CityServiceTypeToken(final CityServiceTask task) {
        this.task = task;
    }
}
