/*
 * Runs the registration request when the task is called. It builds a form of phone, password and
 * user type "1", posts it and parses the JSON reply into an ApiResult of User. Any Throwable ends
 * in that same result, with code 0 and the error, which ErrorHandler also receives, so call
 * returns a result instead of throwing.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * Registers the phone that the SMS code check verified, with its password; the reply is the new
 * member as a logged-in user.
 */
class RegistTask implements Callable<ApiResult<User>> {
    final ApiClient client;

    final String phone;

    final String password;

    RegistTask(final ApiClient client, final String phone, final String password) {
        this.client = client;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public ApiResult<User> call() {
        return regist();
    }

    public ApiResult<User> regist() {
        // Made before the try, so the catch fills in and returns this same object.
        final ApiResult<User> ret = new ApiResult<User>("regist");
        try {
            String url = "http://203.0.113.10:8080/member/service/regist";

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("phone", phone);
            params.put("password", password);
            params.put("user_type", "1");

            // the password is kept out of the log
            Logger.logError("regist:req:" + params.keySet());
            String json = HttpUtil.post2(url, params);
            // Only the reply length is logged, and a null reply logs as 0.
            Logger.logError("regist:res:length=" + (json == null ? 0 : json.length()));

            // The type token gives the parser User as the full target type, which the generic
            // ApiResult<User> alone would not carry at runtime.
            ApiResponseParser.parseResponse(ret, json, new RegistTypeToken(this).getType());
        } catch (Throwable e) {
            e.printStackTrace();
            ret.setCode(0);
            ret.setError(e);
            ErrorHandler.handle(BaseApplication.getInstance(), ret);
        }
        return ret;
    }

}
