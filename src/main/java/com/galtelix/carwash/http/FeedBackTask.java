/*
 * Sends user feedback in the background: submitFeedback() builds the form, posts it with
 * HttpUtil.post2 and reads only the status into an ApiResult<Void>. call() delegates to it, and
 * failures are caught and stored in the result instead of being thrown.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class FeedBackTask implements Callable {
    final ApiClient service;
    final String userId;
    final String content;

    FeedBackTask(ApiClient service, String userId, String content) {
        this.service = service;
        this.userId = userId;
        this.content = content;
    }

    @Override
    public Object call() {
        return this.submitFeedback();
    }

    public ApiResult<Void> submitFeedback() {
        ApiResult<Void> result = new ApiResult<Void>("feedBack");
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            // if_admin is always "0" here, whatever user id is passed.
            map.put("if_admin", "0");
            map.put("user_id", userId);
            map.put("feedback_content", content);
            User user = AppHelper.loadUser();
            if (user != null) {
                map.put("token", user.getToken());
            }
            // only parameter names are logged; values may hold credentials
            Logger.logError("feedBack:req:" + map.keySet());
            String response = HttpUtil.post2("http://203.0.113.10:8080/feedback/service/create", map);
            Logger.logError("feedBack:res:" + response);
            ApiResponseParser.parseStatus(result, response);
        } catch (Throwable e) {
            e.printStackTrace();
            result.setCode(0);
            result.setError(e);
            ErrorHandler.handle(BaseApplication.getInstance(), result);
        }
        return result;
    }
}
