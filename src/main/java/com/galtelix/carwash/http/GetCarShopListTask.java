/*
 * Searches for car shops in the background. The constructor captures twelve string filters, and
 * fetchCarShopList() puts each under its form key, adds the stored user's token if there is one,
 * and posts the form with HttpUtil.post2. parseResponse then fills an ApiResult<List<CarShop>>
 * using GetCarShopListTypeToken. call() delegates to it, and failures are kept in the result with
 * code 0 instead of being thrown.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

class GetCarShopListTask implements Callable {
    final ShopApi service;
    final String longitude;
    final String latitude;
    final String pageIndex;
    final String pageSize;
    final String name;
    final String cityName;
    final String targetLongitude;
    final String targetLatitude;
    final String round;
    final String cityId;
    /**
     * Set from the constructor's server argument and sent under the key service.
     */
    final String serviceName;
    /**
     * Set from the serverType argument and sent under the key service_type.
     */
    final String serviceType;

    /**
     * All twelve filters are strings, so swapping two of them, such as longitude and latitude,
     * still compiles but sends the wrong values.
     */
    GetCarShopListTask(ShopApi service, String longitude, String latitude, String pageIndex, String pageSize, String name, String cityName, String targetLongitude, String targetLatitude, String round, String cityId, String server, String serverType) {
        this.service = service;
        this.longitude = longitude;
        this.latitude = latitude;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.name = name;
        this.cityName = cityName;
        this.targetLongitude = targetLongitude;
        this.targetLatitude = targetLatitude;
        this.round = round;
        this.cityId = cityId;
        this.serviceName = server;
        this.serviceType = serverType;
    }

    @Override
    public Object call() {
        return this.fetchCarShopList();
    }

    public ApiResult<List<CarShop>> fetchCarShopList() {
        ApiResult<List<CarShop>> result = new ApiResult<List<CarShop>>("getCarshoplist");
        try {
            // Every filter is put even when it is null, since HashMap accepts null values; how
            // such entries are encoded is left to HttpUtil.post2.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("longitude", longitude);
            map.put("latitude", latitude);
            map.put("page_index", pageIndex);
            map.put("page_size", pageSize);
            map.put("name", name);
            map.put("city_name", cityName);
            map.put("target_longitude", targetLongitude);
            map.put("target_latitude", targetLatitude);
            map.put("round", round);
            map.put("city_id", cityId);
            map.put("service", serviceName);
            map.put("service_type", serviceType);
            User user = AppHelper.loadUser();
            if (user != null) {
                map.put("token", user.getToken());
            }
            // only parameter names are logged; values may hold credentials
            Logger.logError("getCarshoplist:req:" + map.keySet());
            String response = HttpUtil.post2("http://203.0.113.10:8080/carWash/service/list", map);
            Logger.logError("getCarshoplist:res:" + response);
            ApiResponseParser.parseResponse(result, response, new GetCarShopListTypeToken(this).getType());
        } catch (Throwable e) {
            e.printStackTrace();
            result.setCode(0);
            result.setError(e);
            ErrorHandler.handle(BaseApplication.getInstance(), result);
        }
        return result;
    }
}
