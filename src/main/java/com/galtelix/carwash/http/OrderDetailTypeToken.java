/*
 * Supplies the Gson type Order that OrderDetailTask passes to the parser.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.Order;
import com.google.gson.reflect.TypeToken;

class OrderDetailTypeToken extends TypeToken<Order> {

    final OrderDetailTask task;

    OrderDetailTypeToken(OrderDetailTask task) {
        this.task = task;
    }

}
