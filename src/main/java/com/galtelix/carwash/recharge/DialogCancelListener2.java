/*
 * Click listener for a MessageDialog button on the price-difference screen: pressing it only
 * dismisses that dialog and changes nothing else on the screen.
 */
package com.galtelix.carwash.recharge;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class DialogCancelListener2 implements android.view.View.OnClickListener {
    final RechargePriceDifference difference;
    final MessageDialog dialog;

    DialogCancelListener2(RechargePriceDifference pricedifference, MessageDialog dialog)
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
