/*
 * Adjusts the login result before it is routed through the user client's dispatchResult with tag
 * 6.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;

class LoginCallback extends
		ResultListener<ApiResult<User>> {

	LoginCallback(UserHttpClient client, Handler handler) {
		this.client = client;
		this.handler = handler;
	}

	@Override
	public void onResult(ApiResult<User> result) {
		// Code -1: clear the saved user and report the result as failed
		if (result.getCode() == -1) {
			AppHelper.saveUser(null);
			result.setCode(0);
		}

		// Through UserHttpClient.dispatchResult, a converted -1 then goes out as 8 with the result
		// message, after the saved user has already been cleared.
		client.dispatchResult(result, handler, 6);
	}

	private final UserHttpClient client;
	private final Handler handler;

}
