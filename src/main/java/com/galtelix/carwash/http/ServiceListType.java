/*
 * Gson type token whose getType() yields List<ServerType>, used to parse the service-list reply.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.ServerType;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ServiceListType extends TypeToken<List<ServerType>> {
    final ServiceListTask task;

    ServiceListType(ServiceListTask task) {
        this.task = task;
    }
}
