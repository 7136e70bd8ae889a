/*
 * Gson type token whose getType() yields CarShop, used to parse the car-wash detail reply.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.CarShop;
import com.google.gson.reflect.TypeToken;

class CarWashDetailType extends TypeToken<CarShop> {
    final CarWashDetailTask task;

    CarWashDetailType(CarWashDetailTask task) {
        this.task = task;
    }
}
