/*
 * Captures User for Gson; the task reference does not affect getType.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.User;
import com.google.gson.reflect.TypeToken;

class SetCityTypeToken extends TypeToken<User> {
    final SetCityTask task;

    SetCityTypeToken(final SetCityTask task) {
        this.task = task;
    }
}
