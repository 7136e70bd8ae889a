/*
 * Adds, updates or deletes a member's car in the background. manageCarCall() maps opType to an
 * op_type form value, adds the car fields and the optional token, posts the form and parses the
 * reply into an ApiResult<Car> via ManageCarTypeToken. CarRequester.manageCars creates this task
 * together with a ManageCarResultRelay. call() delegates, and errors are stored in the result.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.Car;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class ManageCarTask implements Callable {
    final CarRequester service;
    final String opType;
    final String carId;
    final String memberId;
    final String carNo;
    final String carType;
    final String carBrand;
    final String carXilie;
    final String carKuanshi;

    ManageCarTask(CarRequester service, String opType, String carId, String memberId, String carNo, String carType, String carBrand, String carXilie, String carKuanshi) {
        this.service = service;
        this.opType = opType;
        this.carId = carId;
        this.memberId = memberId;
        this.carNo = carNo;
        this.carType = carType;
        this.carBrand = carBrand;
        this.carXilie = carXilie;
        this.carKuanshi = carKuanshi;
    }

    @Override
    public Object call() {
        return this.manageCarCall();
    }

    public ApiResult<Car> manageCarCall() {
        ApiResult<Car> result = new ApiResult<Car>("manageCar");
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            // opType "0" becomes insert with no car_id, while "1" becomes update and "2" becomes
            // delete, both with car_id. Any other value sends no op_type at all.
            if ("0".equals(opType)) {
                map.put("op_type", "insert");
            } else if ("1".equals(opType)) {
                map.put("op_type", "update");
                map.put("car_id", carId);
            } else if ("2".equals(opType)) {
                map.put("op_type", "delete");
                map.put("car_id", carId);
            }
            // These six fields are sent for every opType, delete included, and null values are put
            // as well.
            map.put("member_id", memberId);
            map.put("car_no", carNo);
            map.put("car_type", carType);
            map.put("car_brand", carBrand);
            map.put("car_xilie", carXilie);
            map.put("car_kuanshi", carKuanshi);
            User user = AppHelper.loadUser();
            if (user != null) {
                map.put("token", user.getToken());
            }
            // only parameter names are logged; values may hold credentials
            Logger.logError("manageCar:req:" + map.keySet());
            String response = HttpUtil.post2("http://203.0.113.10:8080/car/service/manage", map);
            Logger.logError("manageCar:res:" + response);
            ApiResponseParser.parseResponse(result, response, new ManageCarTypeToken(this).getType());
        } catch (Throwable e) {
            e.printStackTrace();
            result.setCode(0);
            result.setError(e);
            ErrorHandler.handle(BaseApplication.getInstance(), result);
        }
        return result;
    }
}
