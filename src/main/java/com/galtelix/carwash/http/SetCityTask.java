/*
 * Sets a member's city. It posts the member id and city id, plus the saved user's token when
 * present, and parses the reply into an updated User. call only runs setCity. Unlike most sibling
 * tasks, it logs only the reply's length, not its body. Any Throwable is caught and stored on the
 * returned ApiResult with code 0, then passed to ErrorHandler.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.Callable;

class SetCityTask implements Callable<ApiResult<User>> {
    final ApiClient client;

    final String memberId;

    final String cityId;

    SetCityTask(final ApiClient client, final String memberId,
                final String cityId) {
        this.client = client;
        this.memberId = memberId;
        this.cityId = cityId;
    }

    @Override
    public ApiResult<User> call() {
        return setCity();
    }

    public ApiResult<User> setCity() {
        final ApiResult<User> ret = new ApiResult<User>("setCity");
        try {
            String url = "http://203.0.113.10:8080/member/service/setCity";

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("member_id", memberId);
            params.put("city_id", cityId);
            User user = AppHelper.loadUser();
            // With no saved user, the request goes out without a token.
            if (user != null) {
                params.put("token", user.getToken());
            }

            // The request log omits the token by logging a copy with it removed.
            HashMap<String, String> loggedParams = new HashMap<String, String>(params);
            loggedParams.remove("token");
            Logger.logError("setCity:req:" + loggedParams.toString());
            String json = HttpUtil.post2(url, params);
            // Only the reply length is logged, so the User data in the body stays out of the log.
            // A null reply logs length 0.
            Logger.logError("setCity:res:length=" + (json == null ? 0 : json.length()));

            // The TypeToken subclass supplies User as Gson's target type.
            Type type = new SetCityTypeToken(this).getType();
            ApiResponseParser.parseResponse(ret, json, type);
        } catch (Throwable e) {
            e.printStackTrace();
            // Failures get code 0, the message case in dispatch.
            ret.setCode(0);
            ret.setError(e);
            ErrorHandler.handle(BaseApplication.getInstance(), ret);
        }
        return ret;
    }

}
