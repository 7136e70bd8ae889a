/*
 * Fetches the list of kinds for a given version number. It posts the version as ver_no, plus the
 * saved user's token when present, and parses the JSON reply into a list of Kind objects. call
 * only runs fetchKinds. Any Throwable is caught and stored on the returned ApiResult with code 0,
 * then passed to ErrorHandler, so the caller always receives a result.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.Kind;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

class UpdateKindTask implements Callable<ApiResult<List<Kind>>> {

    final ApiClient client;

    final String version;

    UpdateKindTask(final ApiClient client, final String version) {
        this.client = client;
        this.version = version;
    }

    @Override
    public ApiResult<List<Kind>> call() {
        return fetchKinds();
    }

    public ApiResult<List<Kind>> fetchKinds() {
        final ApiResult<List<Kind>> ret = new ApiResult<List<Kind>>(
                "updateKind");
        try {
            String url = "http://203.0.113.10:8080/system/service/update/kind";

            HashMap<String, String> params = new HashMap<String, String>();
            // The version passed in is sent unchanged as ver_no.
            params.put("ver_no", version);
            User user = AppHelper.loadUser();
            // The token is added only when a user is stored.
            if (user != null) {
                params.put("token", user.getToken());
            }

            // The token is removed from the logged copy so it does not reach the log; the sent map
            // keeps it.
            HashMap<String, String> loggedParams = new HashMap<String, String>(params);
            loggedParams.remove("token");
            Logger.logError("updateKind:req:" + loggedParams.toString());
            String json = HttpUtil.post2(url, params);
            Logger.logError("updateKind:res:" + json);

            // Keeps the List<Kind> generic type available to Gson at runtime.
            Type type = new UpdateKindTypeToken(this).getType();
            ApiResponseParser.parseResponse(ret, json, type);
        } catch (Throwable e) {
            e.printStackTrace();
            // Code 0 marks the failure so dispatch sends the message case.
            ret.setCode(0);
            ret.setError(e);
            ErrorHandler.handle(BaseApplication.getInstance(), ret);
        }
        return ret;
    }

}
