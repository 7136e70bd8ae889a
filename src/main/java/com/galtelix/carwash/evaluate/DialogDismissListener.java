/*
 * Ends EvaluateActivity with result code 25 when the thank-you dialog shown after a successful
 * submission is dismissed.
 */
package com.galtelix.carwash.evaluate;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    final EvaluateActivityHandler handler;

    DialogDismissListener(EvaluateActivityHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // 提交评价成功，返回结果
        handler.activity.finishWithResult();
    }

}
