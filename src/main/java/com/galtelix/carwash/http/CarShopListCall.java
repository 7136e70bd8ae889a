/*
 * Builds the shop-list request from twelve string criteria, adds the saved user's token when a
 * user is stored, posts it, and parses the JSON reply into a list of CarShop objects inside an
 * ApiResult. Because it is a Callable, an executor calls call(), which simply runs loadCarShops.
 * Any failure, including a parse error, is caught and becomes a result with code 0 that is also
 * handed to ErrorHandler.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

class CarShopListCall implements Callable<ApiResult<List<CarShop>>> {
	final ShopApi listService;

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
	final String serviceCode;
	final String serviceType;

	/**
	 * All criteria arrive as strings and are sent unchanged; nothing is checked here, so a null
	 * argument becomes a key with a null value in the request map.
	 */
	CarShopListCall(ShopApi listService, String longitude, String latitude,
			String pageIndex, String pageSize, String name, String cityName,
			String targetLongitude, String targetLatitude, String round,
			String cityId, String serviceCode, String serviceType) {
		this.listService = listService;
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
		this.serviceCode = serviceCode;
		this.serviceType = serviceType;
	}

	@Override
	public ApiResult<List<CarShop>> call() {
		return loadCarShops();
	}

	public ApiResult<List<CarShop>> loadCarShops() {
		ApiResult<List<CarShop>> result = new ApiResult<List<CarShop>>(
				"getCarshoplist5");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("longitude", longitude);
			params.put("latitude", latitude);
			params.put("page_index", pageIndex);
			params.put("page_size", pageSize);
			params.put("name", name);
			params.put("city_name", cityName);
			params.put("target_longitude", targetLongitude);
			params.put("target_latitude", targetLatitude);
			params.put("round", round);
			params.put("city_id", cityId);
			params.put("service", serviceCode);
			params.put("service_type", serviceType);
			User user = AppHelper.loadUser();
			// With no stored user, the request has no token key at all, not an empty one.
			if (user != null) {
				params.put("token", user.getToken());
			}
			// the user token is kept out of the log
			Map<String, String> logParams = new HashMap<String, String>(params);
			logParams.remove("token");
			Logger.logError("getCarshoplist5:req:"
					+ logParams.toString());
			// post2 returns the reply body directly, so this method waits for the whole network
			// round trip before parsing.
			String response = HttpUtil
					.post2("http://203.0.113.10:8080/carWash/service/list",
							params);
			Logger.logError("getCarshoplist5:res:" + response);
			// The type token supplies the full generic type List<CarShop>, which a plain
			// List.class could not carry at runtime.
			ApiResponseParser.parseResponse(result, response,
					new CarShopListTypeToken(this).getType());
		} catch (Throwable e) {
			e.printStackTrace();
			// Code 0 marks the failure, and the exception stays on the result. ErrorHandler gets
			// the application instance because this class holds no activity.
			result.setCode(0);
			result.setError(e);
			ErrorHandler.handle(BaseApplication.getInstance(), result);
		}
		return result;
	}
}
