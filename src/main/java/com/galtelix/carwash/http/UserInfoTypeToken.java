/*
 * Captures User for Gson; the task reference does not affect getType.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.User;
import com.google.gson.reflect.TypeToken;

class UserInfoTypeToken extends TypeToken<User> {
    final UserInfoTask task;

    UserInfoTypeToken(final UserInfoTask task) {
        this.task = task;
    }
}
