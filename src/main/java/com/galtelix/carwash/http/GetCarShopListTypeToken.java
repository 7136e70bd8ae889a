/*
 * A Gson TypeToken subclass whose getType() keeps the full List<CarShop> type for parsing the shop
 * list.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.CarShop;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class GetCarShopListTypeToken extends TypeToken<List<CarShop>> {
    final GetCarShopListTask task;

    GetCarShopListTypeToken(GetCarShopListTask task) {
        this.task = task;
    }
}
