/*
 * Click listener for a MessageDialog button on the price-difference screen. onClick dismisses that
 * dialog and does nothing else, so the screen's state stays unchanged.
 */
package com.galtelix.carwash.recharge;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class DialogDismissListener implements android.view.View.OnClickListener {
    final RechargePriceDifference difference;
    final MessageDialog dialog;

    DialogDismissListener(RechargePriceDifference pricedifference, MessageDialog dialog)
    {
        this.difference = pricedifference;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
