/*
 * Posts a phone number, verify code and verify type to the code-check endpoint and returns an
 * ApiResult named "verifyCode" whose status ApiResponseParser fills from the reply. call runs the
 * whole request on whichever thread runs the Callable. Any Throwable during posting or parsing
 * sets code 0, stores the error and passes the result to ErrorHandler, so the caller gets a result
 * back, not an exception.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class CheckVerifyCodeTask implements Callable<ApiResult<Void>> {
    final ApiClient client;

    final String phone;

    final String verifyCode;

    final String verifyType;

    CheckVerifyCodeTask(final ApiClient client, final String phone,
                   final String verifyCode, final String verifyType) {
        this.client = client;
        this.phone = phone;
        this.verifyCode = verifyCode;
        this.verifyType = verifyType;
    }

    @Override
    public ApiResult<Void> call() {
        return verifyCode();
    }

    public ApiResult<Void> verifyCode() {
        final ApiResult<Void> ret = new ApiResult<Void>(
                "verifyCode");
        try {
            String url = "http://203.0.113.10:8080/code/service/check";

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("phone", phone);
            params.put("verify_code", verifyCode);
            params.put("verify_type", verifyType);
            // Fixed at "1" for every check made by this task.
            params.put("user_type", "1");
            User user = AppHelper.loadUser();
            // With no stored user the request goes out without a token; a loaded user whose token
            // is null still puts the key, with a null value.
            if (user != null) {
                params.put("token", user.getToken());
            }

            // The log line is built from a copy with the token removed, while the request itself
            // still carries it.
            HashMap<String, String> loggedParams = new HashMap<String, String>(params);
            loggedParams.remove("token");
            Logger.logError("verifyCode:req:" + loggedParams.toString());
            String json = HttpUtil.post2(url, params);
            Logger.logError("verifyCode:res:" + json);

            // Parsing sits inside the try, so an exception from it is handled the same way as a
            // failed post.
            ApiResponseParser.parseStatus(ret, json);
        } catch (Throwable e) {
            e.printStackTrace();
            // Code 0 marks this result as failed for callers that check ret's code.
            ret.setCode(0);
            ret.setError(e);
            ErrorHandler.handle(BaseApplication.getInstance(), ret);
        }
        return ret;
    }

}
