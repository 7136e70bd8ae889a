/*
 * Submits an evaluation of a car wash. call() runs submit, which posts the car wash id, score,
 * content, member id, phone and service id as a form and adds the stored user's token if there is
 * one. It logs the request and the raw reply, then parses the reply into an ApiResult typed as
 * CarShop. Any Throwable in these steps is caught and becomes a result with code 0, the error and
 * an ErrorHandler message.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class CarWashEvaluationTask implements Callable {
    final EvaluateService service;
    final String carWashId;
    final String score;
    final String content;
    final String memberId;
    final String phone;
    final String serviceId;

    CarWashEvaluationTask(EvaluateService service, String carWashId, String score, String content, String memberId, String phone, String serviceId) {
        this.service = service;
        this.carWashId = carWashId;
        this.score = score;
        this.content = content;
        this.memberId = memberId;
        this.phone = phone;
        this.serviceId = serviceId;
    }

    @Override
    public Object call() {
        return submit();
    }

    public ApiResult<CarShop> submit() {
        ApiResult<CarShop> res = new ApiResult<CarShop>("carWashEvaluation");
        try {
            // Each value goes in as passed, including null. post2 skips null, empty and "null"
            // values, so an evaluation with empty content is sent without a content field.
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("car_wash_id", carWashId);
            param.put("score", score);
            param.put("content", content);
            param.put("member_id", memberId);
            param.put("phone", phone);
            param.put("service_id", serviceId);

            User user = AppHelper.loadUser();
            if (user != null) {
                param.put("token", user.getToken());
            }

            // the session token is kept out of the log
            HashMap<String, String> logParam = new HashMap<String, String>(param);
            logParam.remove("token");
            Logger.logError("carWashEvaluation:req:" + logParam.toString());
            String json = HttpUtil.post2("http://203.0.113.69:8080/evaluation/service/create", param);
            Logger.logError("carWashEvaluation:res:" + json);
            // The reply is parsed as a CarShop, the same type the detail request uses.
            ApiResponseParser.parseResponse(res, json, new CarWashEvaluationType(this).getType());
        } catch (Throwable e) {
            e.printStackTrace();
            res.setCode(0);
            res.setError(e);
            ErrorHandler.handle(BaseApplication.getInstance(), res);
        }
        return res;
    }
}
