/*
 * Posts a paged order list request for one member, filtered by type and order_state and carrying
 * the stored user's token, then logs the request and response. The reply is parsed as a list of
 * Order into an ApiResult named getOrderList.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.Order;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

class OrderListTask implements Callable {

	final CarWashApi dispatcher;
	final String memberId;
	final String pageIndex;
	final String pageSize;
	final String type;
	final String orderState;

	OrderListTask(CarWashApi dispatcher, String memberId, String pageIndex, String pageSize, String type, String orderState) {
		this.dispatcher = dispatcher;
		this.memberId = memberId;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.type = type;
		this.orderState = orderState;
	}

	@Override
	public Object call(){
		return requestOrderList();
	}

	public ApiResult<List<Order>> requestOrderList() {
		ApiResult<List<Order>> result = new ApiResult<>("getOrderList");
		try {
			HashMap params = new HashMap<>();
			// All five values are sent as the caller gave them, with no range check. HashMap
			// accepts null values, so a null argument becomes a null entry.
			params.put("member_id", memberId);
			// Paging is passed as strings, for example page_index "1" with page_size "10", and
			// this method never turns them into numbers.
			params.put("page_index", pageIndex);
			params.put("page_size", pageSize);
			params.put("type", type);
			params.put("order_state", orderState);
			User user = AppHelper.loadUser();
			// If no user is stored, the list is requested without a token.
			if (user != null) {
				params.put("token", user.getToken());
			}
			// keep the session token out of the log
			HashMap loggedParams = new HashMap(params);
			// Only the logged copy drops the token; the posted params keep it.
			loggedParams.remove("token");
			Logger.logError("getOrderList:req:"+loggedParams.toString());
			String json = HttpUtil.post2("http://203.0.113.10:8080/order/service/list", params);
			Logger.logError("getOrderList:res:"+json);
			// OrderListTypeToken makes the parser read the data as List<Order>.
			ApiResponseParser.parseResponse(result, json, new OrderListTypeToken(this).getType());
		} catch (Throwable error) {
			error.printStackTrace();
			// A posting or parsing failure sets code 0 and stores the error, so the caller gets a
			// failed result instead of a thrown exception.
			result.setCode(0);
			result.setError(error);
			ErrorHandler.handle(BaseApplication.getInstance(), result);
		}
		return result;
	}
	
}
