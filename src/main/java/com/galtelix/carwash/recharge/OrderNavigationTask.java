/*
 * Delayed runnable posted by PriceDifferenceDismissListener after a dialog closes. It moves the
 * price-difference activity to OrderActivity through turnToActivity, with the flag set to true.
 */
package com.galtelix.carwash.recharge;

import com.galtelix.carwash.order.OrderActivity;

class OrderNavigationTask implements Runnable {

    final PriceDifferenceDismissListener listener;

    OrderNavigationTask(PriceDifferenceDismissListener dialoglistener)
    {
        this.listener = dialoglistener;
    }

    @Override
    public void run()
    {
        listener.activity.turnToActivity(OrderActivity.class, true);
    }
}
