/*
 * Carries the generic type User to Gson through a TypeToken subclass.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.User;
import com.google.gson.reflect.TypeToken;

class RegistTypeToken extends TypeToken<User> {
    final RegistTask task;

    RegistTypeToken(final RegistTask task) {
        this.task = task;
    }
}
