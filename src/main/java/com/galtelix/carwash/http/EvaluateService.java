/*
 * Lazily created single instance that starts evaluation requests. submitEvaluation and
 * queryEvaluations each build a task from their arguments and a callback bound to the caller's
 * handler. Each passes both to AsyncRunner.execute and returns the CancelToken it gets back.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

/**
 * 评价
 *
 */
public class EvaluateService extends ApiResponseParser {


    private static EvaluateService instance;

    private EvaluateService() {
    }

    public static EvaluateService getInstance() {
        if (instance == null) {
            instance = new EvaluateService();
        }
        return instance;
    }


    /**
     * The result of a submission arrives typed as CarShop under message code 16.
     */
    public synchronized CancelToken submitEvaluation(String carWashId, String score, String content, String memberId, String phone, String serviceId, Handler handler) {
        return AsyncRunner.execute(new CarWashEvaluationTask(this, carWashId, score, content, memberId, phone, serviceId), new CarWashEvaluationCallback(this, handler));
    }

    public synchronized CancelToken queryEvaluations(String carWashId, String pageIndex, String pageSize, String serviceName, Handler handler) {
        return AsyncRunner.execute(new EvaluateListTask(this, carWashId, pageIndex, pageSize, serviceName), new EvaluateListCallback(this, handler));
    }

}
