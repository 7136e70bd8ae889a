/*
 * Builds the form for a password change or recovery in the background, posts it with
 * HttpUtil.post2 and parses the reply status into an ApiResult<Void>. call() only delegates to
 * changePassword(), which never throws: any failure is recorded in the returned result.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class ChangePasswordTask implements Callable {
    final ApiClient service;
    final String type;
    final String memberId;
    final String oldPassword;
    final String phone;
    final String newPassword;
    final String userType;

    ChangePasswordTask(ApiClient service, String type, String memberId, String oldPassword, String phone, String newPassword, String userType) {
        this.service = service;
        this.type = type;
        this.memberId = memberId;
        this.oldPassword = oldPassword;
        this.phone = phone;
        this.newPassword = newPassword;
        this.userType = userType;
    }

    @Override
    public Object call() {
        return this.changePassword();
    }

    public ApiResult<Void> changePassword() {
        ApiResult<Void> result = new ApiResult<Void>("changePwd");
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            // Type "0" sends op_type change with member_id and old_password, and type "1" sends
            // op_type find_back with phone. Any other value adds neither set of fields, yet
            // new_password and user_type are still sent.
            if ("0".equals(type)) {
                map.put("op_type", "change");
                map.put("member_id", memberId);
                map.put("old_password", oldPassword);
            } else if ("1".equals(type)) {
                map.put("op_type", "find_back");
                map.put("phone", phone);
            }
            map.put("new_password", newPassword);
            map.put("user_type", userType);
            // The token is added only when a stored user exists, so without one the request goes
            // out with no token.
            User user = AppHelper.loadUser();
            if (user != null) {
                map.put("token", user.getToken());
            }
            // only parameter names are logged; values may hold credentials
            Logger.logError("changePwd:req:" + map.keySet());
            String response = HttpUtil.post2("http://203.0.113.10:8080/member/service/change", map);
            Logger.logError("changePwd:res:" + response);
            ApiResponseParser.parseStatus(result, response);
        } catch (Throwable e) {
            e.printStackTrace();
            result.setCode(0);
            result.setError(e);
            ErrorHandler.handle(BaseApplication.getInstance(), result);
        }
        return result;
    }
}
