/*
 * Supplies the Gson type List<RechargeConfig> to RechargeConfigTask's parser; subclassing
 * TypeToken is what keeps the list's element type available at runtime.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.RechargeConfig;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RechargeConfigTypeToken extends TypeToken<List<RechargeConfig>> {

    final RechargeConfigTask task;

    RechargeConfigTypeToken(RechargeConfigTask task) {
        this.task = task;
    }

}
