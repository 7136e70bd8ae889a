/*
 * Fetches one car wash's detail. call() runs fetchDetail, which posts the location, car wash id,
 * service and member id as a form and adds the stored user's token. It logs the request and the
 * raw reply, then parses the reply into an ApiResult holding a CarShop. Any Throwable in these
 * steps is caught and turned into a result with code 0, the error and a message from ErrorHandler,
 * so the caller gets a result instead of an exception.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class CarWashDetailTask implements Callable {
    final ShopApi api;
    final String longitude;
    final String latitude;
    final String carWashId;
    final String service;
    final String memberId;

    CarWashDetailTask(ShopApi api, String longitude, String latitude, String carWashId, String service, String memberId) {
        this.api = api;
        this.longitude = longitude;
        this.latitude = latitude;
        this.carWashId = carWashId;
        this.service = service;
        this.memberId = memberId;
    }

    @Override
    public Object call() {
        return fetchDetail();
    }

    public ApiResult<CarShop> fetchDetail() {
        ApiResult<CarShop> res = new ApiResult<CarShop>("getCarWashById");
        try {
            // Null or empty values stay in the map and post2 drops them, so a null memberId leaves
            // member_id out of the form.
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("longitude", longitude);
            param.put("latitude", latitude);
            param.put("car_wash_id", carWashId);
            param.put("service", service);
            param.put("member_id", memberId);

            User user = AppHelper.loadUser();
            // With no stored user, the request goes out without a token field.
            if (user != null) {
                param.put("token", user.getToken());
            }

            // the session token is kept out of the log
            HashMap<String, String> logParam = new HashMap<String, String>(param);
            logParam.remove("token");
            Logger.logError("getCarWashById:req:" + logParam.toString());
            String json = HttpUtil.post2("http://203.0.113.69:8080/carWash/service/detail", param);
            Logger.logError("getCarWashById:res:" + json);
            // CarWashDetailType gives the parser CarShop as the target type.
            ApiResponseParser.parseResponse(res, json, new CarWashDetailType(this).getType());
        } catch (Throwable e) {
            e.printStackTrace();
            res.setCode(0);
            res.setError(e);
            ErrorHandler.handle(BaseApplication.getInstance(), res);
        }
        return res;
    }
}
