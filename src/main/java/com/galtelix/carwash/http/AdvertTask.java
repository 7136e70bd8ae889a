/*
 * Fetches the adverts for one city. It posts the city id, plus the saved user's token when there
 * is one, and parses the JSON reply into a list of Advert objects. call only runs fetchAdverts, so
 * the task can run wherever a Callable is accepted. Every Throwable is caught and recorded on the
 * returned ApiResult, so the caller always gets a result object rather than an exception.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.Advert;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

class AdvertTask implements Callable<ApiResult<List<Advert>>> {
    final ApiClient client;

    final String cityId;

    AdvertTask(final ApiClient client, final String cityId) {
        this.client = client;
        this.cityId = cityId;
    }

    @Override
    public ApiResult<List<Advert>> call() {
        return fetchAdverts();
    }

    public ApiResult<List<Advert>> fetchAdverts() {
        final ApiResult<List<Advert>> ret = new ApiResult<List<Advert>>(
                "getAdvert");
        try {
            String url = "http://203.0.113.10:8080/system/service/getAdv";

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("city_id", cityId);
            User user = AppHelper.loadUser();
            // The token is optional: with no saved user, the request carries only city_id.
            if (user != null) {
                params.put("token", user.getToken());
            }

            // The log gets a copy without the token, so the credential stays out of the log while
            // the original map still sends it.
            HashMap<String, String> loggedParams = new HashMap<String, String>(params);
            loggedParams.remove("token");
            Logger.logError("getAdvert:req:" + loggedParams.toString());
            String json = HttpUtil.post2(url, params);
            Logger.logError("getAdvert:res:" + json);

            // The TypeToken subclass keeps the List<Advert> element type available to Gson at
            // runtime.
            Type type = new AdvertTypeToken(this).getType();
            ApiResponseParser.parseResponse(ret, json, type);
        } catch (Throwable e) {
            e.printStackTrace();
            // Network errors, malformed JSON and a missing data field all end here as code 0,
            // which the dispatch methods send as the message case.
            ret.setCode(0);
            ret.setError(e);
            ErrorHandler.handle(BaseApplication.getInstance(), ret);
        }
        return ret;
    }

}
