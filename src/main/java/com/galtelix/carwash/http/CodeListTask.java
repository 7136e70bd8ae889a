/*
 * Fetches one page of a member's codes. call() runs fetchCodes, which posts the service type,
 * member id, car wash id, page index, page size and the is_used filter as a form, with the stored
 * user's token when one exists. The request and the raw reply are logged, and the reply is parsed
 * into a List of Code. Any Throwable becomes a code-0 result carrying the error and an
 * ErrorHandler message.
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

class CodeListTask implements Callable {
    final CodeService codeService;
    final String serviceType;
    final String memberId;
    final String carWashId;
    /**
     * Paging values are strings and pass through unchecked. post2 drops a null or empty pageIndex
     * or pageSize, so the server then gets no page field at all.
     */
    final String pageIndex;
    final String pageSize;
    final String isUsed;

    CodeListTask(CodeService codeService, String serviceType, String memberId, String carWashId, String pageIndex, String pageSize, String isUsed) {
        this.codeService = codeService;
        this.serviceType = serviceType;
        this.memberId = memberId;
        this.carWashId = carWashId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.isUsed = isUsed;
    }

    @Override
    public Object call() {
        return fetchCodes();
    }

    public ApiResult<List<Code>> fetchCodes() {
        ApiResult<List<Code>> res = new ApiResult<List<Code>>("getCodeList");
        try {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("service_type",serviceType);
            param.put("member_id",memberId);
            param.put("car_wash_id",carWashId);
            param.put("page_index",pageIndex);
            param.put("page_size",pageSize);
            param.put("is_used",isUsed);

            User user = AppHelper.loadUser();
            if (user != null) {
                param.put("token", user.getToken());
            }

            // the session token is kept out of the log
            HashMap<String, String> logParam = new HashMap<String, String>(param);
            logParam.remove("token");
            Logger.logError("getCodeList:req:" + logParam.toString());
            String json = HttpUtil.post2("http://203.0.113.69:8080/serviceCode/service/list", param);
            Logger.logError("getCodeList:res:" + json);
            // CodeListType gives the parser Code as the element type.
            ApiResponseParser.parseResponse(res, json, new CodeListType(this).getType());
        } catch (Throwable e) {
            e.printStackTrace();
            res.setCode(0);
            res.setError(e);
            ErrorHandler.handle(BaseApplication.getInstance(), res);
        }
        return res;
    }
}
