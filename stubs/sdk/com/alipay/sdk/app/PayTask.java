// Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK): the user never pays. pay() answers at once
// with Alipay's result string for a payment the user cancelled (resultStatus 6001), and there is no
// Alipay account on this device.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }

    public boolean checkAccountIfExist() {
        return false;
    }
}
