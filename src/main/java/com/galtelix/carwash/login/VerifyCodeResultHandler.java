/*
 * Turns network replies for the verification screen into UI steps: handleMessage hides the loading
 * indicator and maps the raw message codes 6, 14 and 42 to local constants passed to dispatch, and
 * handleResult acts on those constants. A login reply saves the user. If the user has no city id
 * and a located city name exists, the city is looked up in the local database and the server is
 * asked to set it, and finishing the login waits for that reply. Otherwise the login finishes at
 * once.
 */
package com.galtelix.carwash.login;

import android.os.Message;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.City;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.http.ApiClient;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.MessageDispatchHandler;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.MessageDialog;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

class VerifyCodeResultHandler extends MessageDispatchHandler {

	final VerifyCodeActivity activity;

	VerifyCodeResultHandler(VerifyCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Loading is dismissed for every message, including codes that fall to the default branch.
		activity.dismissLoading();
		switch (msg.what) {
		case 6:
			dispatch(msg, MSG_LOGIN);
			break;

		case 14:
			dispatch(msg, MSG_VOICE);
			break;

		case 42:
			dispatch(msg, MSG_SERVICETYPE);
			break;

		default:
			break;
		}
	}

	protected final static int MSG_LOGIN = 0;
	protected final static int MSG_VOICE = 1;
	protected final static int MSG_SERVICETYPE = 2;

	@Override
	public void handleResult(Message msg, int what) {
		switch (what) {
		case MSG_LOGIN:
			User user = (User) msg.obj;
			AppHelper.saveUser(user);
			// 通过定位获取城市，查询城市ID
			if ((AppHelper.location != null && !StringUtils.isEmpty(AppHelper.location.city))
					&& StringUtils.isEmpty(user.getCity_id())) {
				DbUtils db = BaseApplication.getInstance().getDbUtils();
				try {
					// Matches the located city by name in the CITY_NAME column; when no row is
					// found the result is null and the login falls through to finish without a
					// city.
					City city = db.findFirst(Selector.from(City.class).where("CITY_NAME", "=", AppHelper.location.city));
					if (city != null) {
						// 登录用户可以更新定位城市，准备获取数据
						ApiClient.getInstance().setCity(user.getMember_id(), city.getCity_id(), activity.handler);
						// This break skips onLoginSuccess, leaving completion to the reply that
						// setCity sends to activity.handler.
						break;
					}
				} catch (DbException e) {
					// A database failure still completes the login with the user as saved.
					activity.onLoginSuccess(user);
					e.printStackTrace();
					break;
				}
			}
			activity.onLoginSuccess(user);
			break;

		case MSG_VOICE:
			// The notice dialog appears only when arg2 is 2; any other voice-code reply does
			// nothing beyond hiding the loading indicator.
			if (msg.arg2 == 2) {
				final MessageDialog dialog = new MessageDialog(activity.baseActivity);
				dialog.showDialog("温馨提示", "稍后将有来电呼入播放“语音验证码”", true, "确定", new DialogDismissListener(this, dialog), null, null);
			}
			break;

		case MSG_SERVICETYPE:
			User mUser = (User) msg.obj;
			// The stored user is reloaded and given the city id from the reply, so the login
			// completes with the saved user plus its new city.
			User loginUser = AppHelper.loadUser();
			loginUser.setCity_id(mUser.getCity_id());
			activity.onLoginSuccess(loginUser);
			break;

		default:
			break;
		}
	}

}
