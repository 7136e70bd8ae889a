/*
 * Turns replies to EvaluateActivity's requests into screen changes. Message 16 is the evaluation
 * submission and 27 the shop lookup, and both go through handleQueryCarShopResult with flag 0 or
 * 1. arg1 7 carries the result in obj, while 8 and 10 carry an error text shown as a toast.
 */
package com.galtelix.carwash.evaluate;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.MessageDialog;
import com.galtelix.carwash.view.Toaster;

class EvaluateActivityHandler extends Handler {

    final EvaluateActivity activity;

    EvaluateActivityHandler(EvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 评价车场
            case 16:
                handleQueryCarShopResult(msg, 0);
                break;
            // 查询单个车场详情
            case 27:
                handleQueryCarShopResult(msg, 1);
                break;
        }
    }

    /**
     * 处理请求返回结果
     */
    private void handleQueryCarShopResult(Message msg, int flag) {
        // dpd() runs first for both messages, whatever the outcome.
        activity.dpd();
        switch (msg.arg1) {
            // On success, flag 0 thanks the user, and closing that dialog by any means ends the
            // screen with result 25. Flag 1 stores a non-null shop and redraws the header,
            // ignoring a null one.
            case 7:
                switch (flag) {
                    case 0:
                        final MessageDialog dialog = new MessageDialog(activity);
                        dialog.showDialog("温馨提示", "感谢你的评价", true, "确定",
                                new DismissButtonListener(this, dialog), null, null);

                        // 对话框消失的监听器
                        dialog.setOnDismissListener(new DialogDismissListener(this));

                        break;
                    case 1:
                        CarShop carShop = (CarShop) msg.obj;
                        if (carShop != null) {
                            activity.carShop = carShop;
                            activity.refreshShop();
                        }
                        break;
                }
                break;
            // Error replies ignore the flag. When StringUtils.isEmpty reports the text empty, 8
            // falls back to a server-error toast and 10 to a network toast.
            case 8:
                String error = (String) msg.obj;
                if (!StringUtils.isEmpty(error))
                    Toaster.show(activity.baseActivity, error, Toast.LENGTH_SHORT);
                else
                    Toaster.show(activity.baseActivity, "服务器出错", Toast.LENGTH_SHORT);
                break;
            case 10:
                String error1 = (String) msg.obj;
                if (!StringUtils.isEmpty(error1))
                    Toaster.show(activity.baseActivity, error1, Toast.LENGTH_SHORT);
                else
                    Toaster.show(activity.baseActivity, "网络不给力，请稍后再试", Toast.LENGTH_SHORT);
                break;
        }

    }
}
