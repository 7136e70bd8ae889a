/*
 * Confirm button of the recharge dialog, acting on the activity's payType and selectedConfig. Type
 * 2 starts an Alipay recharge through a new payMode 0 PaymentManager, with a fresh order number
 * kept in cityCode and replies going to the activity's handler. Type 3 submits the order through
 * dataLoader with pay type 0 and the amount as trade type. Any other type only closes the dialog,
 * which happens in every case.
 */
package com.galtelix.carwash.recharge;

import android.view.View;

import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.MessageDialog;

class RechargeConfirmListener implements View.OnClickListener {
    final MessageDialog dialog;
    final RechargeActivity activity;

    RechargeConfirmListener(RechargeActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (this.activity.payType) {
            case 2:
                this.activity.spd();
                this.activity.cityCode = StringUtils.generateOrderNumber();
                // Car and shop are passed as null; PaymentManager reads them only for payMode 1.
                this.activity.payHelper = new PaymentManager(this.activity, this.activity.payConfig, null, null, 0, this.activity.cityCode, this.activity.handler);
                this.activity.payHelper.setAmount(this.activity.selectedConfig.getRecharge_money());
                this.activity.payHelper.setRechargeConfig(this.activity.selectedConfig);
                // The account check is the first step; its reply leads to submitOrder on this
                // PaymentManager.
                this.activity.payHelper.checkAccount();
                break;
            case 3:
                this.activity.spd();
                this.activity.dataLoader.setPayType(0);
                this.activity.dataLoader.setTradeType(this.activity.selectedConfig.getRecharge_money() + "");
                this.activity.dataLoader.setRechargeConfig(this.activity.selectedConfig);
                this.activity.dataLoader.submitOrder();
                break;
        }
        this.dialog.dismiss();
    }
}
