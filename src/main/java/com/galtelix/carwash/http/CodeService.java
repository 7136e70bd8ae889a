/*
 * Lazily created single instance that starts code requests. Each method wraps its arguments in a
 * task and pairs it with a callback bound to the caller's handler. It hands both to
 * AsyncRunner.execute and returns the CancelToken that comes back.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

public class CodeService extends ApiResponseParser {

    private static CodeService instance;

    private CodeService() {
    }


    /**
     * The instance is made on the first call and reused after that.
     */
    public static CodeService getInstance() {
        if (instance == null) {
            instance = new CodeService();
        }
        return instance;
    }

    public synchronized CancelToken queryCodes(String serviceType, String memberId, String carWashId, String pageIndex, String pageSize, String isUsed, Handler handler) {
        return AsyncRunner.execute(new CodeListTask(this, serviceType,memberId,carWashId,pageIndex,pageSize,isUsed), new CodeListCallback(this, handler));
    }

    public synchronized CancelToken countCodes(String serviceType,  String memberId ,  Handler handler) {
        return AsyncRunner.execute(new CodeCountTask(this, serviceType,memberId), new CodeCountCallback(this, handler));
    }

}
