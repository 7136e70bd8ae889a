/*
 * Reports a share to the server. It posts the member id, the app type and the saved user's token
 * when present. Only the reply's state and msg are read, through parseStatus, so the
 * ApiResult<Void> never receives data. call only runs countShare. Any Throwable is caught, stored
 * on the result with code 0 and passed to ErrorHandler.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class ShareCountTask implements Callable<ApiResult<Void>> {
    final ApiClient client;

    final String memberId;

    /**
     * Holds the value of the constructor's type argument and is sent as app_type.
     */
    final String appType;

    ShareCountTask(final ApiClient client, final String memberId,
                   final String type) {
        this.client = client;
        this.memberId = memberId;
        this.appType = type;
    }

    @Override
    public ApiResult<Void> call() {
        return countShare();
    }

    public ApiResult<Void> countShare() {
        final ApiResult<Void> ret = new ApiResult<Void>(
                "shareCount");
        try {

            String url = "http://203.0.113.10:8080/system/service/shareUrl";

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("member_id", memberId);
            params.put("app_type", appType);
            User user = AppHelper.loadUser();
            // The token is optional; without a saved user, only member_id and app_type are sent.
            if (user != null) {
                params.put("token", user.getToken());
            }

            // The token is stripped from a logged copy only; the server still receives it.
            HashMap<String, String> loggedParams = new HashMap<String, String>(params);
            loggedParams.remove("token");
            Logger.logError("shareCount:req:" + loggedParams.toString());
            String json = HttpUtil.post2(url, params);
            Logger.logError("shareCount:res:" + json);

            // No type token is needed because parseStatus never decodes a data field.
            ApiResponseParser.parseStatus(ret, json);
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
