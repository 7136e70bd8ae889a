/*
 * Fetches the app configuration. It posts only the saved user's token, or an empty form when no
 * user is stored, and parses the JSON reply into an AppConfig. call only runs fetchAppConfig. Any
 * Throwable is caught and stored on the returned ApiResult, so the result is never null and no
 * exception leaves the task.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.AppConfig;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.Callable;

class AppConfigTask implements Callable<ApiResult<AppConfig>> {
    final ApiClient client;

    AppConfigTask(final ApiClient client) {
        this.client = client;
    }

    @Override
    public ApiResult<AppConfig> call() {
        return fetchAppConfig();
    }

    public ApiResult<AppConfig> fetchAppConfig() {
        final ApiResult<AppConfig> ret = new ApiResult<AppConfig>(
                "getAppConfig");
        ret.setApiName("getAppConfig");
        try {
            String url = "http://203.0.113.10:8080/system/service/appconfig";

            HashMap<String, String> params = new HashMap<String, String>();
            User user = AppHelper.loadUser();
            // With no saved user, the parameter map stays empty.
            if (user != null) {
                params.put("token", user.getToken());
            }

            // The logged copy drops the token; the original map still sends it to the server.
            HashMap<String, String> loggedParams = new HashMap<String, String>(params);
            loggedParams.remove("token");
            Logger.logError("getAppConfig:req:" + loggedParams.toString());
            String json = HttpUtil.post2(url, params);
            Logger.logError("getAppConfig:res:" + json);

            // The TypeToken subclass supplies AppConfig as the target type for Gson.
            Type type = new AppConfigTypeToken(this).getType();
            ApiResponseParser.parseResponse(ret, json, type);
        } catch (Throwable e) {
            e.printStackTrace();
            // Code 0 marks the failure so the dispatch methods send the message case, and
            // ErrorHandler receives the result together with its error.
            ret.setCode(0);
            ret.setError(e);
            ErrorHandler.handle(BaseApplication.getInstance(), ret);
        }
        return ret;
    }

}
