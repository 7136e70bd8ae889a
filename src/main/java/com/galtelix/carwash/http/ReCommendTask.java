/*
 * Asks for recommended car shops in the background. fetchRecommend() posts longitude, latitude,
 * page index and city id, with the token if a user is stored, and parseResponse fills an
 * ApiResult<List<CarShop>> via ReCommendTypeToken. call() delegates, and failures come back inside
 * the result with code 0.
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

class ReCommendTask implements Callable {
    final ShopApi service;
    final String longitude;
    final String latitude;
    final String pageIndex;
    final String cityId;

    ReCommendTask(ShopApi service, String longitude, String latitude, String pageIndex, String cityId) {
        this.service = service;
        this.longitude = longitude;
        this.latitude = latitude;
        this.pageIndex = pageIndex;
        this.cityId = cityId;
    }

    @Override
    public Object call() {
        return this.fetchRecommend();
    }

    public ApiResult<List<CarShop>> fetchRecommend() {
        ApiResult<List<CarShop>> result = new ApiResult<List<CarShop>>("getReCommend");
        try {
            // Unlike GetCarShopListTask, this sends only these four keys plus the token; there is
            // no page_size.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("longitude", longitude);
            map.put("latitude", latitude);
            map.put("page_index", pageIndex);
            map.put("city_id", cityId);
            User user = AppHelper.loadUser();
            if (user != null) {
                map.put("token", user.getToken());
            }
            // only parameter names are logged; values may hold credentials
            Logger.logError("getReCommend:req:" + map.keySet());
            String response = HttpUtil.post2("http://203.0.113.10:8080/carWash/service/recommend", map);
            Logger.logError("getReCommend:res:" + response);
            ApiResponseParser.parseResponse(result, response, new ReCommendTypeToken(this).getType());
        } catch (Throwable e) {
            e.printStackTrace();
            result.setCode(0);
            result.setError(e);
            ErrorHandler.handle(BaseApplication.getInstance(), result);
        }
        return result;
    }
}
