/*
 * When a dialog on the price-difference screen is dismissed, this sets result code 62. After 100
 * ms it runs OrderNavigationTask through the activity's handler, which opens OrderActivity.
 */
package com.galtelix.carwash.recharge;

import android.content.DialogInterface;

class PriceDifferenceDismissListener implements android.content.DialogInterface.OnDismissListener {

    final RechargePriceDifference activity;

    PriceDifferenceDismissListener(RechargePriceDifference activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        activity.setResult(62);
        activity.handler.postDelayed(new OrderNavigationTask(this), 100L);
    }
}
