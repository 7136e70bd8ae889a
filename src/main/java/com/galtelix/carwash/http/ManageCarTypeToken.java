/*
 * A Gson TypeToken subclass whose getType() yields Car for parsing the manage reply.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.Car;
import com.google.gson.reflect.TypeToken;

class ManageCarTypeToken extends TypeToken<Car> {
    final ManageCarTask task;

    ManageCarTypeToken(ManageCarTask task) {
        this.task = task;
    }
}
