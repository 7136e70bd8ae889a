/*
 * Fetches the terms text. It posts the saved user's token when present and parses the JSON reply
 * into a Desc. call only runs fetchTerms. Any Throwable is caught and recorded on the returned
 * ApiResult, so the caller always gets a result and never an exception.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.Desc;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.Callable;

class TermsTask implements Callable<ApiResult<Desc>> {
    final ApiClient client;

    TermsTask(final ApiClient client) {
        this.client = client;
    }

    @Override
    public ApiResult<Desc> call() {
        return fetchTerms();
    }

    public ApiResult<Desc> fetchTerms() {
        final ApiResult<Desc> ret = new ApiResult<Desc>("getTerms");
        try {
            String url = "http://203.0.113.10:8080/system/service/config";

            HashMap<String, String> params = new HashMap<String, String>();
            User user = AppHelper.loadUser();
            // Without a saved user, the request has no parameters.
            if (user != null) {
                params.put("token", user.getToken());
            }

            // Logs a copy of the parameters with the token removed.
            HashMap<String, String> loggedParams = new HashMap<String, String>(params);
            loggedParams.remove("token");
            Logger.logError("getTerms:req:" + loggedParams.toString());
            String json = HttpUtil.post2(url, params);
            Logger.logError("getTerms:res:" + json);

            // The TypeToken subclass gives Gson the Desc target type.
            Type type = new TermsTypeToken(this).getType();
            ApiResponseParser.parseResponse(ret, json, type);
        } catch (Throwable e) {
            e.printStackTrace();
            // Code 0 routes the failure to the message case of dispatch, with the error kept for
            // ErrorHandler.
            ret.setCode(0);
            ret.setError(e);
            ErrorHandler.handle(BaseApplication.getInstance(), ret);
        }
        return ret;
    }

}
