/*
 * A Gson TypeToken subclass whose getType() yields List<Car> for parsing the car list reply.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.Car;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RequestCarsTypeToken extends TypeToken<List<Car>> {
    final RequestCarsTask task;

    RequestCarsTypeToken(RequestCarsTask task) {
        this.task = task;
    }
}
