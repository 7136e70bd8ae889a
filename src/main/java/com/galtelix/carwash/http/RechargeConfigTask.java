/*
 * Posts the recharge configuration request for one city_id with the stored user's token, then logs
 * the request and response. The reply is parsed as a list of RechargeConfig into an ApiResult
 * named getRechargeConfig.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.RechargeConfig;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

class RechargeConfigTask implements Callable {

	final CarWashApi dispatcher;
	final String cityId;

	RechargeConfigTask(CarWashApi dispatcher, String cityId) {
		this.dispatcher = dispatcher;
		this.cityId = cityId;
	}

	@Override
	public Object call(){
		return requestRechargeConfig();
	}

	public ApiResult<List<RechargeConfig>> requestRechargeConfig() {
		ApiResult<List<RechargeConfig>> result = new ApiResult<>("getRechargeConfig");
		try {
			HashMap params = new HashMap<>();
			// cityId is sent unchecked; a null value is stored as a null map entry.
			params.put("city_id", cityId);
			User user = AppHelper.loadUser();
			// If no user is stored, the request is sent without a token.
			if (user != null) {
				params.put("token", user.getToken());
			}
			// keep the session token out of the log
			HashMap loggedParams = new HashMap(params);
			// The logged copy drops the token while the posted params keep it.
			loggedParams.remove("token");
			Logger.logError("getRechargeConfig:req:"+loggedParams.toString());
			String json = HttpUtil.post2("http://203.0.113.10:8080/recharge/service/config", params);
			Logger.logError("getRechargeConfig:res:"+json);
			// RechargeConfigTypeToken makes the parser read the data as List<RechargeConfig>.
			ApiResponseParser.parseResponse(result, json, new RechargeConfigTypeToken(this).getType());
		} catch (Throwable error) {
			error.printStackTrace();
			// A posting or parsing failure sets code 0, stores the error and has ErrorHandler
			// report it against the application instance.
			result.setCode(0);
			result.setError(error);
			ErrorHandler.handle(BaseApplication.getInstance(), result);
		}
		return result;
	}
	
}
