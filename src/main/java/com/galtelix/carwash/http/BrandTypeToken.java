/*
 * Supplies the Gson type List<Brand> for BrandTask's parser, because a subclass keeps that generic
 * type at runtime.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.Brand;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BrandTypeToken extends TypeToken<List<Brand>> {

    final BrandTask task;

    BrandTypeToken(BrandTask task) {
        this.task = task;
    }

}
