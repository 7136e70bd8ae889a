/*
 * Fetches one page of evaluations for a car wash. call() runs fetch, which posts car_wash_id,
 * page_index, page_size and service as a form and adds the stored user's token if present. It logs
 * the request and the raw reply, then parses the reply into a List of Evaluate. Any Throwable is
 * caught and becomes a code-0 result carrying the error and an ErrorHandler message.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.Evaluate;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

class EvaluateListTask implements Callable {
    final EvaluateService service;
    final String carWashId;
    final String pageIndex;
    final String pageSize;
    /**
     * Sent under the form key service.
     */
    final String serviceName;

    EvaluateListTask(EvaluateService service, String carWashId, String pageIndex, String pageSize, String serviceName) {
        this.service = service;
        this.carWashId = carWashId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.serviceName = serviceName;
    }

    @Override
    public Object call() {
        return fetch();
    }

    public ApiResult<List<Evaluate>> fetch() {
        ApiResult<List<Evaluate>> res = new ApiResult<List<Evaluate>>("getEvaluateList");
        try {
            // A null serviceName stays in the map and post2 leaves it out of the form, so no
            // service field is sent.
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("car_wash_id", carWashId);
            param.put("page_index", pageIndex);
            param.put("page_size", pageSize);
            param.put("service", serviceName);
            User user = AppHelper.loadUser();
            if (user != null) {
                param.put("token", user.getToken());
            }
            // the session token is kept out of the log
            HashMap<String, String> logParam = new HashMap<String, String>(param);
            logParam.remove("token");
            Logger.logError("getEvaluateList:req:" + logParam.toString());
            String json = HttpUtil.post2("http://203.0.113.69:8080/evaluation/service/list", param);
            Logger.logError("getEvaluateList:res:" + json);
            // EvaluateListType gives the parser List<Evaluate>, so the elements are built as
            // Evaluate objects.
            ApiResponseParser.parseResponse(res, json, new EvaluateListType(this).getType());
        } catch (Throwable e) {
            e.printStackTrace();
            res.setCode(0);
            res.setError(e);
            ErrorHandler.handle(BaseApplication.getInstance(), res);
        }
        return res;
    }
}
