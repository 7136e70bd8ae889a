/*
 * A Gson TypeToken for User, so that getType() supplies the target type when CheckPayTask parses
 * its reply.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.User;
import com.google.gson.reflect.TypeToken;

class CheckPayTypeToken extends TypeToken<User> {
	final CheckPayTask owner;

	
	  CheckPayTypeToken(CheckPayTask task) {
	    this.owner = task;
	  }
  
}
