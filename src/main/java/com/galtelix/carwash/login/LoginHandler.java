/*
 * Turns replies to the login screen's requests into screen actions. handleMessage hides loading
 * for every message, then passes request codes 6, 14 and 42 to the inherited dispatch with
 * response types 0, 1 and 2, which handleResult switches on. A code-6 login reply may first start
 * a city-binding request before login completes. Code 14 opens code entry. Code 42 finishes login
 * directly.
 */
package com.galtelix.carwash.login;

import android.os.Message;
import android.widget.Toast;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.City;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.http.ApiClient;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.MessageDispatchHandler;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.Toaster;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

class LoginHandler extends MessageDispatchHandler {

    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs before the switch, so loading is hidden even for codes this handler ignores.
        activity.dismissLoading();
        switch (msg.what) {
            case 6:
                dispatch(msg, 0);
                break;
            case 14://获取短信验证码
                dispatch(msg, 1);
                break;
            case 42:
                dispatch(msg, 2);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleResult(Message msg, int responseType) {
        switch (responseType) {
            case 0:
                User user = (User) msg.obj;

                // A city is bound only when a located city name is known and the user has none.
                // For example, a user with an empty city_id, located in a city that is found in
                // the local City table, gets setCity sent instead of login finishing here.
                if (AppHelper.location != null
                        && !StringUtils.isEmpty(AppHelper.location.city)
                        && StringUtils.isEmpty(user.getCity_id())) {
                    DbUtils db = BaseApplication.getInstance().getDbUtils();
                    try {
                        City city = db.findFirst(Selector.from(City.class)
                                .where("CITY_NAME", "=", AppHelper.location.city));
                        if (city != null) {
                            // onLoginSuccess is not called on this path. The setCity reply goes to
                            // the activity's requestHandler.
                            ApiClient.getInstance().setCity(
                                    user.getMember_id(), city.getCity_id(),
                                    activity.requestHandler);
                        } else {
                            activity.onLoginSuccess(user);
                        }
                    } catch (DbException e) {
                        activity.onLoginSuccess(user);
                        e.printStackTrace();
                    }
                } else {
                    activity.onLoginSuccess(user);
                }
                break;
            case 1:
                Toaster.show(BaseApplication.getInstance(), "验证码发送成功",
                        Toast.LENGTH_SHORT);
                activity.turnToVerifyCode();
                break;
            case 2:
                // Code-42 replies carry a User and finish login without the city check.
                User u = (User) msg.obj;
                activity.onLoginSuccess(u);
                break;
            default:
                break;
        }
    }
}
