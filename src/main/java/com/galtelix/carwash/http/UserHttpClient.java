/*
 * Shared client for login and logout. Unlike the nanny client, it overrides dispatchResult to send
 * its own messages.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

public class UserHttpClient extends ApiResponseParser {

	public static UserHttpClient getInstance() {
		if (instance == null) {
			instance = new UserHttpClient();
		}
		return instance;
	}

	private UserHttpClient() {
	}

	public CancelToken login(String loginName, String token, String verifyCode,
			Handler rmh) {
		return AsyncRunner.execute(new LoginTask(this, loginName, token, verifyCode),
				new LoginCallback(this, rmh));
	}

	@Override
	protected void dispatchResult(ApiResult result, Handler handler, int method) {
		// Code 0 sends 8 with the result message and code 1 sends 7 with the data; any other code,
		// such as an unconverted -1, sends nothing.
		switch (result.getCode()) {
		case 0:
			sendMessage(handler, method, 8,
					result.getMessage());
			break;

		case 1:
			sendMessage(handler, method, 7,
					result.getData());
			break;
		}
	}

	public CancelToken logout(String memberId) {

		// No Handler is given, so logout results are only seen by LogoutCallback.
		return AsyncRunner.execute(new LogoutTask(this, memberId), new LogoutCallback(this));
	}

	private static UserHttpClient instance;

}
