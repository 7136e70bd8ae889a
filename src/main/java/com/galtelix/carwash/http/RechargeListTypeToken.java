/*
 * Captures the full List<Recharge> type, which erasure drops from class literals, so
 * RechargeListTask's replies can be parsed into it.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.Recharge;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RechargeListTypeToken extends TypeToken<List<Recharge>> {
	final RechargeListTask owner;

	
	  RechargeListTypeToken(RechargeListTask task) {
	    this.owner = task;
	  }
  
}
