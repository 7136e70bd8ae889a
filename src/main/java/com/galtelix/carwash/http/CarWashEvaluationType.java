/*
 * Gson type token whose getType() yields CarShop, used to parse the evaluation-submission reply.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.CarShop;
import com.google.gson.reflect.TypeToken;

class CarWashEvaluationType extends TypeToken<CarShop> {
    final CarWashEvaluationTask task;
    CarWashEvaluationType(CarWashEvaluationTask task) {
        this.task = task;
    }
}
