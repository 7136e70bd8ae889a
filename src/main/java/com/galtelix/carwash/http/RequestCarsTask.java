/*
 * Fetches one page of a member's cars in the background. fetchCars() posts member_id, page_index
 * and page_size, plus the token if one is stored, and parseResponse fills an ApiResult<List<Car>>
 * using RequestCarsTypeToken. CarRequester.requestCars creates this task; call() delegates, and
 * failures are stored instead of thrown.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.Car;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

class RequestCarsTask implements Callable {
    final CarRequester service;
    final String memberId;
    final String pageIndex;
    final String pageSize;

    RequestCarsTask(CarRequester service, String memberId, String pageIndex, String pageSize) {
        this.service = service;
        this.memberId = memberId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public Object call() {
        return this.fetchCars();
    }

    public ApiResult<List<Car>> fetchCars() {
        ApiResult<List<Car>> result = new ApiResult<List<Car>>("requestCars");
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("member_id", memberId);
            // The page index and size pass through unchecked as the strings given, so their format
            // and range are whatever the caller supplies.
            map.put("page_index", pageIndex);
            map.put("page_size", pageSize);
            User user = AppHelper.loadUser();
            if (user != null) {
                map.put("token", user.getToken());
            }
            // only parameter names are logged; values may hold credentials
            Logger.logError("requestCars:req:" + map.keySet());
            String response = HttpUtil.post2("http://203.0.113.10:8080/car/service/list", map);
            Logger.logError("requestCars:res:" + response);
            ApiResponseParser.parseResponse(result, response, new RequestCarsTypeToken(this).getType());
        } catch (Throwable e) {
            e.printStackTrace();
            result.setCode(0);
            result.setError(e);
            ErrorHandler.handle(BaseApplication.getInstance(), result);
        }
        return result;
    }
}
