// Stand-in for the UnionPay SDK's start-payment entry com.unionpay.a.a (the SDK's own obfuscated
// name): opens the payment screen class it is given for the trade number, for a result (request
// code 10); the PayActivity stand-in answers "cancel".
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class a {

    public static int a(Activity activity, Class<?> payActivity, String spId, String sysProvider, String tn,
                        String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, 10);
        return 0;
    }
}
