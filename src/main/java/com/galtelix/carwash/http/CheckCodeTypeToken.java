/*
 * A Gson TypeToken subclass whose getType() yields ShareUrl for parsing the checkCode reply.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.ShareUrl;
import com.google.gson.reflect.TypeToken;

class CheckCodeTypeToken extends TypeToken<ShareUrl> {
    final CheckCodeTask task;

    CheckCodeTypeToken(CheckCodeTask task) {
        this.task = task;
    }
}
