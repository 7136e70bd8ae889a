/*
 * Fetches startup configuration in the background. fetchStartInfo() sends the given pixels string
 * with a fixed app_type of "1", posts it and parses the reply into an ApiResult<AppConfig> using
 * GetStartInfoTypeToken. call() delegates to it, and failures are caught and stored.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.AppConfig;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class GetStartInfoTask implements Callable {
    final ApiClient service;
    final String pixels;

    GetStartInfoTask(ApiClient service, String pixels) {
        this.service = service;
        this.pixels = pixels;
    }

    @Override
    public Object call() {
        return this.fetchStartInfo();
    }

    public ApiResult<AppConfig> fetchStartInfo() {
        ApiResult<AppConfig> result = new ApiResult<AppConfig>("getStartInfo");
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("pixels", pixels);
            map.put("app_type", "1");
            // The token is optional here: with no stored user the request still goes out with only
            // pixels and app_type.
            User user = AppHelper.loadUser();
            if (user != null) {
                map.put("token", user.getToken());
            }
            // only parameter names are logged; values may hold credentials
            Logger.logError("getStartInfo:req:" + map.keySet());
            String response = HttpUtil.post2("http://203.0.113.10:8080/system/service/startinfo", map);
            Logger.logError("getStartInfo:res:" + response);
            ApiResponseParser.parseResponse(result, response, new GetStartInfoTypeToken(this).getType());
        } catch (Throwable e) {
            e.printStackTrace();
            result.setCode(0);
            result.setError(e);
            ErrorHandler.handle(BaseApplication.getInstance(), result);
        }
        return result;
    }
}
