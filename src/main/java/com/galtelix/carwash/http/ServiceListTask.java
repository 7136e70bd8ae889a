/*
 * Fetches the service list for a car wash. call() runs fetchServices, which posts car_wash_id,
 * service_type and member_id with the stored user's token when present, logs the request and the
 * raw reply, and parses the reply into a List of ServerType. Any Throwable is caught and becomes a
 * code-0 result with the error and an ErrorHandler message.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.ServerType;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

class ServiceListTask implements Callable {
    final ShopApi api;
    final String carWashId;
    final String serviceType;
    final String memberId;

    ServiceListTask(ShopApi api, String carWashId, String serviceType, String memberId) {
        this.api = api;
        this.carWashId = carWashId;
        this.serviceType = serviceType;
        this.memberId = memberId;
    }

    @Override
    public Object call() {
        return fetchServices();
    }

    public ApiResult<List<ServerType>> fetchServices() {
        ApiResult<List<ServerType>> res = new ApiResult<List<ServerType>>("getService");
        try {
            // A null carWashId, serviceType or memberId stays in the map, and post2 drops it from
            // the form, so the server receives only the fields that have values.
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("car_wash_id", carWashId);
            param.put("service_type", serviceType);
            param.put("member_id", memberId);

            User user = AppHelper.loadUser();
            if (user != null) {
                param.put("token", user.getToken());
            }

            // the session token is kept out of the log
            HashMap<String, String> logParam = new HashMap<String, String>(param);
            logParam.remove("token");
            Logger.logError("getService:req:" + logParam.toString());
            String json = HttpUtil.post2("http://203.0.113.69:8080/carWash/service/getService", param);
            Logger.logError("getService:res:" + json);
            // ServiceListType gives the parser List<ServerType>.
            ApiResponseParser.parseResponse(res, json, new ServiceListType(this).getType());
        } catch (Throwable e) {
            e.printStackTrace();
            res.setCode(0);
            res.setError(e);
            ErrorHandler.handle(BaseApplication.getInstance(), res);
        }
        return res;
    }
}
