/*
 * Supplies the Gson type PayConfig that PayConfigTask passes to the parser.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.PayConfig;
import com.google.gson.reflect.TypeToken;

class PayConfigTypeToken extends TypeToken<PayConfig> {

    final PayConfigTask task;

    PayConfigTypeToken(PayConfigTask task) {
        this.task = task;
    }

}
