/*
 * A Gson TypeToken for ShareUrl that gives OrderDoneTask the type to parse its reply data into.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.ShareUrl;
import com.google.gson.reflect.TypeToken;

class OrderDoneTypeToken extends TypeToken<ShareUrl> {
	final OrderDoneTask owner;

      OrderDoneTypeToken(OrderDoneTask task) {
          this.owner = task;
	  }
  
}
