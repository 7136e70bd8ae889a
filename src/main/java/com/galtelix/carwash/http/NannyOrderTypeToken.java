/*
 * A Gson TypeToken for NannyOrder, which NannyOrderTask uses to tell the parser what its reply
 * data holds.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.NannyOrder;
import com.google.gson.reflect.TypeToken;

class NannyOrderTypeToken extends TypeToken<NannyOrder> {
	final NannyOrderTask owner;

      NannyOrderTypeToken(NannyOrderTask task) {
          this.owner = task;
	  }
  
}
