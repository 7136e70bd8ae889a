package com.galtelix.carwash.recharge;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.galtelix.carwash.bean.PayConfig;
import com.galtelix.carwash.bean.RechargeConfig;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.http.CarWashApi;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.Toaster;

import java.util.List;

/**
 * Handles RechargeActivity's server replies. handleMessage maps each message what to a request
 * type: 36 matches what RetryHandler sends to callbackHandler, 35 carries a PayConfig, 34 a list
 * of RechargeConfig, 49 starts the SDK payment and 45 refreshes the balance. handleResult calls
 * dpd, then branches on arg1: 7 for success, 8 for a server error text and 10 for a timeout text.
 * The PayConfig reply chains straight into the recharge options request.
 */
class RechargeHandler extends Handler {
    final RechargeActivity activity;

    RechargeHandler(RechargeActivity rechargeActivity) {
        this.activity = rechargeActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 34:
                handleResult(message, 2);
                return;
            case 35:
                handleResult(message, 1);
                return;
            case 36:
                handleResult(message, 0);
                return;
            case 45:
                handleResult(message, 4);
                return;
            case 49:
                handleResult(message, 3);
                return;
            default:
                return;
        }
    }

    private void handleResult(Message message, int requestType) {
        // dpd runs for every mapped reply, failures included, before any branch is taken.
        this.activity.dpd();
        switch (message.arg1) {
            case 7:
                switch (requestType) {
                    case 0:
                        // With a confirmed payment, the returned user's balance is shown, copied
                        // into the stored user and saved, and a stored first-present flag of "0"
                        // becomes "1". The activity then finishes with result code 23 and a
                        // "recharge" extra set to true. A null user leaves the screen as it is.
                        User user = (User) message.obj;
                        if (user != null) {
                            this.activity.balanceText.setText("余额：" + user.getAccount_remainder());
                            Toaster.show(this.activity.baseActivity, "支付成功", Toast.LENGTH_SHORT);
                            User storedUser = AppHelper.loadUser();
                            storedUser.setAccount_remainder(user.getAccount_remainder());
                            if ("0".equals(storedUser.getIf_first_presented())) {
                                storedUser.setIf_first_presented("1");
                            }
                            AppHelper.saveUser(storedUser);
                            Intent intent = new Intent();
                            intent.putExtra("recharge", true);
                            this.activity.setResult(23, intent);
                            this.activity.finish();
                            return;
                        }
                        return;
                    case 1:
                        this.activity.payConfig = (PayConfig) message.obj;
                        // The recharge options for the stored user's city are requested next and
                        // tracked in asyncHandlers. spd is called again because dpd already ran
                        // above.
                        this.activity.rechargeRequest = CarWashApi.getInstance().getRechargeConfig(AppHelper.loadUser().getCity_id(), this.activity.handler);
                        this.activity.asyncHandlers.add(this.activity.rechargeRequest);
                        this.activity.spd();
                        return;
                    case 2:
                        List<RechargeConfig> configList = (List) message.obj;
                        // A null or empty list shows nothing, so the options area stays as it was.
                        if (configList == null || configList.size() < 1) {
                            return;
                        }
                        this.activity.showRechargeOptions(configList);
                        return;
                    case 3:
                        // Acts only when the confirm dialog has created a PaymentManager;
                        // otherwise the reply is ignored.
                        if (this.activity.payHelper != null) {
                            this.activity.payHelper.startAlipayPay();
                            return;
                        }
                        return;
                    case 4:
                        // Only the balance is shown and copied into the stored user; the rest of
                        // the stored user is kept.
                        User me = (User) message.obj;
                        User local = AppHelper.loadUser();
                        this.activity.balanceText.setText("余额：" + me.getAccount_remainder());
                        local.setAccount_remainder(me.getAccount_remainder());
                        AppHelper.saveUser(local);
                        return;
                    default:
                        return;
                }
            case 8:
                // With a server error, the server's message is shown, or a generic server-error
                // text when it is empty.
                String msg = (String) message.obj;
                if (!StringUtils.isEmpty(msg)) {
                    Toaster.show(this.activity.baseActivity, msg, Toast.LENGTH_SHORT);
                    return;
                } else {
                    Toaster.show(this.activity.baseActivity, "服务器出错", Toast.LENGTH_SHORT);
                    return;
                }
            case 10:
                // With a timeout, the given text is shown, or a generic network text when it is
                // empty.
                String timeout = (String) message.obj;
                if (!StringUtils.isEmpty(timeout)) {
                    Toaster.show(this.activity.baseActivity, timeout, Toast.LENGTH_SHORT);
                    return;
                } else {
                    Toaster.show(this.activity.baseActivity, "网络不给力，请稍后再试", Toast.LENGTH_SHORT);
                    return;
                }
            default:
                return;
        }
    }
}
