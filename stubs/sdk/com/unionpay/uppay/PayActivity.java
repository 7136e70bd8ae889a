// Stand-in for com.unionpay.uppay.PayActivity (UnionPay SDK's payment screen): the user never
// pays; the screen closes at once with the result UnionPay gives for a payment the user cancelled
// (extra "pay_result" = "cancel").
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", "cancel");
        setResult(RESULT_OK, data);
        finish();
    }
}
