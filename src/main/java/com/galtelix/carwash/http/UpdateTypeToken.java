/*
 * Supplies the Gson type Update for UpdateTask's parser.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.Update;
import com.google.gson.reflect.TypeToken;

class UpdateTypeToken extends TypeToken<Update> {

    final UpdateTask task;

    UpdateTypeToken(UpdateTask task) {
        this.task = task;
    }

}
