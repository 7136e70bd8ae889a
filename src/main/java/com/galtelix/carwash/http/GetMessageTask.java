/*
 * Loads a user's messages in the background: fetchMessages() posts the user id, message type and
 * read flag with HttpUtil.post2, and parseResponse fills an ApiResult<List<Msg>> via
 * GetMessageTypeToken. call() delegates to it, and errors end up in the result instead of being
 * thrown.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.Msg;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

class GetMessageTask implements Callable {
    final ApiClient service;
    final String userId;
    final String msgType;
    final String isRead;

    GetMessageTask(ApiClient service, String userId, String msgType, String isRead) {
        this.service = service;
        this.userId = userId;
        this.msgType = msgType;
        this.isRead = isRead;
    }

    @Override
    public Object call() {
        return this.fetchMessages();
    }

    public ApiResult<List<Msg>> fetchMessages() {
        ApiResult<List<Msg>> result = new ApiResult<List<Msg>>("getMessage");
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("user_id", userId);
            // user_type is fixed at "1" for every request from this task; only userId, msgType and
            // isRead vary.
            map.put("user_type", "1");
            map.put("msg_type", msgType);
            map.put("is_read", isRead);
            User user = AppHelper.loadUser();
            if (user != null) {
                map.put("token", user.getToken());
            }
            // only parameter names are logged; values may hold credentials
            Logger.logError("getMessage:req:" + map.keySet());
            String response = HttpUtil.post2("http://203.0.113.10:8080/msg/service/list", map);
            Logger.logError("getMessage:res:" + response);
            ApiResponseParser.parseResponse(result, response, new GetMessageTypeToken(this).getType());
        } catch (Throwable e) {
            e.printStackTrace();
            result.setCode(0);
            result.setError(e);
            ErrorHandler.handle(BaseApplication.getInstance(), result);
        }
        return result;
    }
}
