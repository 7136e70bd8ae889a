/*
 * Captures List<Advert> for Gson; the stored task reference has no effect on getType.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.Advert;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AdvertTypeToken extends TypeToken<List<Advert>> {
    final AdvertTask task;

    AdvertTypeToken(final AdvertTask task) {
        this.task = task;
    }
}
