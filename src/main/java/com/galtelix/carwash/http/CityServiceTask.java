/*
 * Checks the service for one city. It posts the city id, plus the saved user's token when present,
 * and parses the JSON reply into a CityService. call only runs fetchCityService. Any Throwable is
 * caught, marked on the returned ApiResult with code 0 and passed to ErrorHandler, so callers
 * always receive a result object.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.CityService;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.Callable;

class CityServiceTask implements Callable<ApiResult<CityService>> {
    final ApiClient client;

    final String cityId;

    CityServiceTask(final ApiClient client, final String cityId) {
        this.client = client;
        this.cityId = cityId;
    }

    @Override
    public ApiResult<CityService> call() {
        return fetchCityService();
    }

    public ApiResult<CityService> fetchCityService() {
        final ApiResult<CityService> ret = new ApiResult<CityService>(
                "getService");
        try {
            String url = "http://203.0.113.10:8080/carWash/service/checkService";

            HashMap<String, String> params = new HashMap<String, String>();
            // A null cityId is still put into the map; how HttpUtil sends it is decided there.
            params.put("city_id", cityId);
            User user = AppHelper.loadUser();
            // The token is optional and is skipped when no user is saved.
            if (user != null) {
                params.put("token", user.getToken());
            }

            // Only the token-free copy is logged; the full map goes to the server.
            HashMap<String, String> loggedParams = new HashMap<String, String>(params);
            loggedParams.remove("token");
            Logger.logError("getService:req:" + loggedParams.toString());
            String json = HttpUtil.post2(url, params);
            Logger.logError("getService:res:" + json);

            // The TypeToken subclass gives Gson the CityService target type.
            Type type = new CityServiceTypeToken(this).getType();
            ApiResponseParser.parseResponse(ret, json, type);
        } catch (Throwable e) {
            e.printStackTrace();
            // Code 0 routes the failure to the message case of dispatch.
            ret.setCode(0);
            ret.setError(e);
            ErrorHandler.handle(BaseApplication.getInstance(), ret);
        }
        return ret;
    }

}
