package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;

class LogoutCallback extends ResultListener<ApiResult<User>> {

	LogoutCallback(UserHttpClient client) {
		this.client = client;
	}

	@Override
	public void onResult(ApiResult<User> result) {
		// Code -1: clear the saved user and mark the result as failed
		if (result.getCode() == -1) {
			AppHelper.saveUser(null);
			result.setCode(0);
		}
	}

	private final UserHttpClient client;

}
