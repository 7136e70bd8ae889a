/*
 * Requests the code count for a member and service type. call() runs fetchCount, which posts
 * service_type and member_id plus the stored user's token, logs the request and the raw reply, and
 * parses the reply as a list of Code. Any Throwable is caught and turned into a code-0 result with
 * an ErrorHandler message.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.Code;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

class CodeCountTask implements Callable {
    final CodeService service;
    final String serviceType;
    final String memberId;


    /**
     * The arguments come as serviceType, then memberId. Both are plain strings, so a call site
     * that swaps them still compiles.
     */
    CodeCountTask(CodeService service, String serviceType,String memberId) {
        this.service = service;
        this.memberId = memberId;
        this.serviceType = serviceType;
    }

    @Override
    public Object call() {
        return fetchCount();
    }

    public ApiResult<List<Code>> fetchCount() {
        ApiResult<List<Code>> res = new ApiResult<List<Code>>("getCodecount");
        try {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("service_type",serviceType);
            param.put("member_id",memberId);
            User user = AppHelper.loadUser();
            if (user != null) {
                param.put("token", user.getToken());
            }

            // the session token is kept out of the log
            HashMap<String, String> logParam = new HashMap<String, String>(param);
            logParam.remove("token");
            Logger.logError("getCodecount:req:" + logParam.toString());
            String json = HttpUtil.post2("http://203.0.113.69:8080/serviceCode/service/count", param);
            Logger.logError("getCodecount:res:" + json);
            // Although the request is named a count, the reply is parsed through CodeCountType as
            // a List of Code.
            ApiResponseParser.parseResponse(res, json, new CodeCountType(this).getType());
        } catch (Throwable e) {
            e.printStackTrace();
            res.setCode(0);
            res.setError(e);
            ErrorHandler.handle(BaseApplication.getInstance(), res);
        }
        return res;
    }
}
