/*
 * Run on behalf of an OrderRechargeDialogDismissListener, it routes the user onward from the
 * listener's activity. It goes to ShareUrlActivity when order sharing is on and a pending order
 * type exists, and otherwise to OrderActivity, both with type "1" and service type 0. Either way
 * the activity then finishes with result code 1 and an "order" extra set to true.
 */
package com.galtelix.carwash.recharge;

import android.content.Intent;
import android.os.Bundle;

import com.galtelix.carwash.order.OrderActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;

class ShareOrderTask implements Runnable {
    final OrderRechargeDialogDismissListener listener;

    ShareOrderTask(OrderRechargeDialogDismissListener outerClass) {
        this.listener = outerClass;
    }

    @Override // java.lang.Runnable
    public void run() {
        // A null app config, a share flag other than "1", or an empty pendingOrderType each take
        // the OrderActivity path.
        if (AppHelper.appConfig == null || !"1".equals(AppHelper.appConfig.getOpen_share_order_flag()) || StringUtils.isEmpty(this.listener.activity.pendingOrderType)) {
            Bundle orderBundle = new Bundle();
            orderBundle.putString("type", "1");
            orderBundle.putInt("service_type", 0);
            this.listener.activity.turnToActivity(OrderActivity.class, false, orderBundle, null);
        } else {
            Bundle shareBundle = new Bundle();
            shareBundle.putString("type", "1");
            shareBundle.putInt("service_type", 0);
            // The share URL is pendingOrderType followed by the suffix StringUtils.buildUrlSuffix
            // derives from it, and resource 1 is passed along.
            shareBundle.putString("share_order_url", this.listener.activity.pendingOrderType + StringUtils.buildUrlSuffix(this.listener.activity.pendingOrderType));
            shareBundle.putInt("resource", 1);
            this.listener.activity.turnToActivity(ShareUrlActivity.class, false, shareBundle, null);
        }
        // This runs after either branch, so the result is set and the activity finished whichever
        // screen was opened.
        Intent intent = new Intent();
        intent.putExtra("order", true);
        this.listener.activity.setResult(1, intent);
        this.listener.activity.finish();
    }
}
