/*
 * Gives OrderListTask's parser the Gson type List<Order>, which is kept at runtime by subclassing.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.Order;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderListTypeToken extends TypeToken<List<Order>> {

    final OrderListTask task;

    OrderListTypeToken(OrderListTask task) {
        this.task = task;
    }

}
