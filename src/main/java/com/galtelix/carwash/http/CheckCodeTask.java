/*
 * Posts a code and member id in the background and parses the reply into a ShareUrl using
 * CheckCodeTypeToken. call() delegates to fetchCodeUrl(), which always returns its ApiResult and
 * sets code 0 and the error when anything is thrown.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.ShareUrl;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class CheckCodeTask implements Callable {
    final ApiClient service;
    final String code;
    final String memberId;

    CheckCodeTask(ApiClient service, String code, String memberId) {
        this.service = service;
        this.code = code;
        this.memberId = memberId;
    }

    @Override
    public Object call() {
        return this.fetchCodeUrl();
    }

    public ApiResult<ShareUrl> fetchCodeUrl() {
        ApiResult<ShareUrl> result = new ApiResult<ShareUrl>("getCodeUrl");
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("code", code);
            map.put("member_id", memberId);
            // The token is sent only when AppHelper has a stored user; otherwise the request
            // carries only code and member_id.
            User user = AppHelper.loadUser();
            if (user != null) {
                map.put("token", user.getToken());
            }
            // only parameter names are logged; values may hold credentials
            Logger.logError("getCodeUrl:req:" + map.keySet());
            String response = HttpUtil.post2("http://203.0.113.10:8080/serviceCode/service/checkCode", map);
            Logger.logError("getCodeUrl:res:" + response);
            // The TypeToken subclass supplies the full ShareUrl type that parseResponse uses for
            // Gson parsing.
            ApiResponseParser.parseResponse(result, response, new CheckCodeTypeToken(this).getType());
        } catch (Throwable e) {
            e.printStackTrace();
            result.setCode(0);
            result.setError(e);
            ErrorHandler.handle(BaseApplication.getInstance(), result);
        }
        return result;
    }
}
