/*
 * Fetches today's weather for one city. It posts the city id, plus the saved user's token when
 * present, and parses the JSON reply into a list of Weather objects. call only runs fetchWeather.
 * Any Throwable is caught and recorded on the returned ApiResult with code 0, then passed to
 * ErrorHandler, so no exception leaves the task.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.bean.Weather;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

class WeatherTask implements Callable<ApiResult<List<Weather>>> {
    final ApiClient client;

    final String cityId;

    WeatherTask(final ApiClient client, final String cityId) {
        this.client = client;
        this.cityId = cityId;
    }

    @Override
    public ApiResult<List<Weather>> call() {
        return fetchWeather();
    }

    public ApiResult<List<Weather>> fetchWeather() {
        final ApiResult<List<Weather>> ret = new ApiResult<List<Weather>>(
                "getWeather");
        try {
            String url = "http://203.0.113.10:8080/weather/service/today";

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("city_id", cityId);
            User user = AppHelper.loadUser();
            // The token is included only when a user is saved.
            if (user != null) {
                params.put("token", user.getToken());
            }

            // Only a token-free copy of the parameters is logged.
            HashMap<String, String> loggedParams = new HashMap<String, String>(params);
            loggedParams.remove("token");
            Logger.logError("getWeather:req:" + loggedParams.toString());
            String json = HttpUtil.post2(url, params);
            Logger.logError("getWeather:res:" + json);

            // The TypeToken subclass keeps the List<Weather> element type available to Gson at
            // runtime.
            Type type = new WeatherTypeToken(this).getType();
            ApiResponseParser.parseResponse(ret, json, type);
        } catch (Throwable e) {
            e.printStackTrace();
            // Code 0 makes dispatch send the message case for this failure.
            ret.setCode(0);
            ret.setError(e);
            ErrorHandler.handle(BaseApplication.getInstance(), ret);
        }
        return ret;
    }

}
