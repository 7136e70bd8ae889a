/*
 * Routes the price-difference activity's async replies to handlePayResult and maps message.what to
 * the second argument: 36 gives 4, 19 gives 1 and 49 gives 6. Any other what value is ignored.
 */
package com.galtelix.carwash.recharge;

import android.os.Handler;
import android.os.Message;

class PriceDifferenceHandler extends Handler {

    final RechargePriceDifference activity;

    PriceDifferenceHandler(RechargePriceDifference activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
            case 36: // '$'
                activity.handlePayResult(message, 4);
                break;
            case 19: // '\023'
                activity.handlePayResult(message, 1);
                break;

            case 49: // '1'
                activity.handlePayResult(message, 6);
                break;
        }
    }
}
