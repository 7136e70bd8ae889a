/*
 * Fetches one member's details. It posts the member id, plus the saved user's token when present,
 * and parses the reply into a User. call only runs fetchUserInfo. The reply is logged by length
 * only, so the User data stays out of the log. Any Throwable is caught and stored on the returned
 * ApiResult with code 0, then passed to ErrorHandler.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.Callable;

class UserInfoTask implements Callable<ApiResult<User>> {
    final ApiClient client;

    final String memberId;

    UserInfoTask(final ApiClient client, final String memberId) {
        this.client = client;
        this.memberId = memberId;
    }

    @Override
    public ApiResult<User> call() {
        return fetchUserInfo();
    }

    public ApiResult<User> fetchUserInfo() {
        final ApiResult<User> ret = new ApiResult<User>("getUserInfo");
        try {
            String url = "http://203.0.113.10:8080/member/service/get";

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("member_id", memberId);
            User user = AppHelper.loadUser();
            // The token is optional; without a saved user, only member_id is sent.
            if (user != null) {
                params.put("token", user.getToken());
            }

            // The token is removed from a logged copy; the request still carries it.
            HashMap<String, String> loggedParams = new HashMap<String, String>(params);
            loggedParams.remove("token");
            Logger.logError("getUserInfo:req:" + loggedParams.toString());
            String json = HttpUtil.post2(url, params);
            // Logs only the body length, or 0 for a null reply, rather than the User record
            // itself.
            Logger.logError("getUserInfo:res:length=" + (json == null ? 0 : json.length()));

            Type type = new UserInfoTypeToken(this).getType();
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
