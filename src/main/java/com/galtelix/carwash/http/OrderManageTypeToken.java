/*
 * A Gson TypeToken for User, which OrderManageTask passes to the parser for its reply data.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.User;
import com.google.gson.reflect.TypeToken;

class OrderManageTypeToken extends TypeToken<User> {
	final OrderManageTask owner;

	  OrderManageTypeToken(OrderManageTask task) {
	    this.owner = task;
	  }
  
}
