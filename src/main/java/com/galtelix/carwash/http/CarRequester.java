/*
 * Starts car-related requests through one shared instance. Each method wraps its arguments in a
 * Callable task and a result relay bound to this instance and the caller's Handler, then passes
 * both to AsyncRunner.execute and returns the CancelToken it gives back.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

public class CarRequester extends ApiResponseParser {
    private static CarRequester instance;

    private CarRequester() {
    }

    public static CarRequester getInstance() {
        // The instance is created on the first call, and that same object is returned on every
        // later call.
        if (instance == null) {
            instance = new CarRequester();
        }
        return instance;
    }

    public CancelToken requestCars(String memberId, String pageIndex, String pageSize, Handler handler) {
        return AsyncRunner.execute(new RequestCarsTask(this, memberId, pageIndex, pageSize), new RequestCarsResultRelay(this, handler));
    }

    public CancelToken manageCars(String opType, String carId, String memberId, String carNo, String carType, String carBrand, String carXilie, String carKuanshi, Handler handler) {
        return AsyncRunner.execute(new ManageCarTask(this, opType, carId, memberId, carNo, carType, carBrand, carXilie, carKuanshi), new ManageCarResultRelay(this, handler));
    }
}
