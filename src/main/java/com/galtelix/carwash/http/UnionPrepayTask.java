/*
 * Posts a prepay request that describes one service order (member, amount, service and car, time,
 * address, location and related values) together with the stored user's token. It logs the request
 * and response and parses the reply as one UnionResult into an ApiResult named requestUnion, which
 * is also the tag on both log lines.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.UnionResult;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class UnionPrepayTask implements Callable {

	final CarWashApi dispatcher;
	final String memberId;
	final String money;
	final String serviceType;
	final String carId;
	final String carWashId;
	final String serviceId;
	final String serviceMode;
	final String serviceTime;
	final String serviceAddr;
	final String requiry;
	final String codeId;
	final String longitude;
	final String latitude;
	final String remainder;

	/**
	 * Takes fourteen string values after the dispatcher, in the same order as the fields. A caller
	 * passing them in another order would send values under the wrong keys, since every one is a
	 * String and the compiler cannot tell them apart.
	 */
	UnionPrepayTask(CarWashApi dispatcher, String memberId, String money, String serviceType, String carId, String carWashId, String serviceId, String serviceMode, String serviceTime, String serviceAddr, String requiry, String codeId, String longitude, String latitude, String remainder) {
		this.dispatcher = dispatcher;
		this.memberId = memberId;
		this.money = money;
		this.serviceType = serviceType;
		this.carId = carId;
		this.carWashId = carWashId;
		this.serviceId = serviceId;
		this.serviceMode = serviceMode;
		this.serviceTime = serviceTime;
		this.serviceAddr = serviceAddr;
		this.requiry = requiry;
		this.codeId = codeId;
		this.longitude = longitude;
		this.latitude = latitude;
		this.remainder = remainder;
	}

	@Override
	public Object call(){
		return requestUnionPrepay();
	}

	public ApiResult<UnionResult> requestUnionPrepay() {
		ApiResult<UnionResult> result = new ApiResult<>("requestUnion");
		try {
			HashMap params = new HashMap<>();
			// Each field becomes one parameter whose key is the field name in snake case. No value
			// is checked or converted, so money, longitude and latitude go out exactly as the
			// caller formatted them.
			params.put("member_id", memberId);
			params.put("money", money);
			params.put("service_type", serviceType);
			params.put("car_id", carId);
			params.put("car_wash_id", carWashId);
			params.put("service_id", serviceId);
			params.put("service_mode", serviceMode);
			params.put("service_time", serviceTime);
			params.put("service_addr", serviceAddr);
			params.put("requiry", requiry);
			params.put("code_id", codeId);
			params.put("longitude", longitude);
			params.put("latitude", latitude);
			params.put("remainder", remainder);
			User user = AppHelper.loadUser();
			// If no user is stored, the prepay request is sent without a token.
			if (user != null) {
				params.put("token", user.getToken());
			}
			// keep the session token out of the log
			HashMap loggedParams = new HashMap(params);
			// Only the logged copy drops the token, so the posted params still carry it.
			loggedParams.remove("token");
			Logger.logError("requestUnion:req:" + loggedParams.toString());
			String json = HttpUtil.post2("http://203.0.113.10:8080/third/pay/union/prepay", params);
			Logger.logError("requestUnion:res:" + json);
			// UnionPrepayTypeToken makes the parser read the data as one UnionResult.
			ApiResponseParser.parseResponse(result, json, new UnionPrepayTypeToken(this).getType());
		} catch (Throwable error) {
			error.printStackTrace();
			// Any failure, including a parse exception after the post succeeded, resets the code
			// to 0 and stores the error.
			result.setCode(0);
			result.setError(error);
			ErrorHandler.handle(BaseApplication.getInstance(), result);
		}
		return result;
	}
}
