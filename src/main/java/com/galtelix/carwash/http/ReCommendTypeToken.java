/*
 * A Gson TypeToken subclass whose getType() yields List<CarShop> for parsing the recommendation
 * reply.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.CarShop;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ReCommendTypeToken extends TypeToken<List<CarShop>> {
    final ReCommendTask task;

    ReCommendTypeToken(ReCommendTask task) {
        this.task = task;
    }
}
