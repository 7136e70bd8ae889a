/*
 * Fetches the list of open cities. It posts the saved user's token when there is one and parses
 * the JSON reply into a list of City objects. call only runs fetchOpenCities. Any Throwable is
 * caught and recorded on the returned ApiResult instead of propagating.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.City;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

class CityListTask implements Callable<ApiResult<List<City>>> {

    final ApiClient client;

    CityListTask(final ApiClient client) {
        this.client = client;
    }

    @Override
    public ApiResult<List<City>> call() {
        return fetchOpenCities();
    }

    public ApiResult<List<City>> fetchOpenCities() {
        final ApiResult<List<City>> ret = new ApiResult<List<City>>(
                "getOpen");
        try {
            String url = "http://203.0.113.10:8080/city/service/getOpen";

            HashMap<String, String> params = new HashMap<String, String>();
            User user = AppHelper.loadUser();
            // The token is added only when a user is stored; otherwise the request has no
            // parameters.
            if (user != null) {
                params.put("token", user.getToken());
            }

            // The token is removed from a copy before logging, so it never appears in the log.
            HashMap<String, String> loggedParams = new HashMap<String, String>(params);
            loggedParams.remove("token");
            Logger.logError("getOpen:req:" + loggedParams.toString());
            String json = HttpUtil.post2(url, params);
            Logger.logError("getOpen:res:" + json);

            // Keeps the List<City> generic type for Gson at runtime.
            Type type = new CityListTypeToken(this).getType();
            ApiResponseParser.parseResponse(ret, json, type);
        } catch (Throwable e) {
            e.printStackTrace();
            // Failures become code 0, the message case of dispatch, with the Throwable kept on the
            // result for ErrorHandler.
            ret.setCode(0);
            ret.setError(e);
            ErrorHandler.handle(BaseApplication.getInstance(), ret);
        }
        return ret;
    }

}
