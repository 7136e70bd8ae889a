/*
 * Posts the order detail request for one order_id with the stored user's token, then logs the
 * request and response. The reply is parsed as a single Order into an ApiResult named
 * getOrderDetail.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.Order;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class OrderDetailTask implements Callable {

	final CarWashApi dispatcher;
	final String orderId;

	OrderDetailTask(CarWashApi dispatcher, String orderId) {
		this.dispatcher = dispatcher;
		this.orderId = orderId;
	}

	@Override
	public Object call(){
		return requestOrderDetail();
	}

	public ApiResult<Order> requestOrderDetail() {
		ApiResult<Order> result = new ApiResult<>("getOrderDetail");
		try {
			HashMap params = new HashMap<>();
			params.put("order_id", orderId);
			User user = AppHelper.loadUser();
			// If no user is stored, the request is sent without a token.
			if (user != null) {
				params.put("token", user.getToken());
			}
			// keep the session token out of the log
			HashMap loggedParams = new HashMap(params);
			// Removing the token from the copy leaves params, which is posted, unchanged.
			loggedParams.remove("token");
			Logger.logError("getOrderDetail:req:"+loggedParams.toString());
			String json = HttpUtil.post2("http://203.0.113.10:8080/order/service/detail", params);
			Logger.logError("getOrderDetail:res:"+json);
			// OrderDetailTypeToken gives the parser the type Order, so the data is read as one
			// object and not as a list.
			ApiResponseParser.parseResponse(result, json, new OrderDetailTypeToken(this).getType());
		} catch (Throwable error) {
			error.printStackTrace();
			// An exception from the post or from parsing leads here: code 0 overrides any code the
			// parser set, and the error is kept for ErrorHandler.
			result.setCode(0);
			result.setError(error);
			ErrorHandler.handle(BaseApplication.getInstance(), result);
		}
		return result;
	}
	
}
