/*
 * A Gson TypeToken for ShareUrl that gives ComplaintTask the type to parse its reply data into.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.ShareUrl;
import com.google.gson.reflect.TypeToken;

class ComplaintTypeToken extends TypeToken<ShareUrl> {
	final ComplaintTask owner;

      ComplaintTypeToken(ComplaintTask task) {
          this.owner = task;
	  }
  
}
