/*
 * Confirm-button handler for the price-difference screen that starts payment along one of three
 * routes chosen by difference.payType. Type 1 calls manageOrder directly. Type 2 builds a new
 * PaymentManager and checks the account. Type 3 fills the screen's dataLoader and submits its
 * order. All three report back through difference.handler. Afterwards, whatever the type, the car
 * id is saved in settings and the dialog is closed.
 */
package com.galtelix.carwash.recharge;

import android.view.View;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.http.CarWashApi;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.MessageDialog;

class RechargeConfirmListener2 implements android.view.View.OnClickListener {
    final RechargePriceDifference difference;
    final MessageDialog dialog;

    RechargeConfirmListener2(RechargePriceDifference pricedifference, MessageDialog dialog)
    {
        this.difference = pricedifference;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // A payType other than 1, 2 or 3 starts no request, but the car id is still saved and the
        // dialog dismissed below.
        switch(difference.payType)
        {
            case 1: // '\001'
                // The price is sent as text, so a payPrice of 12.5 becomes "12.5". A freshly
                // generated order number is sent with each click. The fixed "0", "5" and empty
                // arguments are passed as they stand.
                difference.spd();
                // When serverType or coupon is null, each optional field is sent as an empty
                // string. Service type is the exception and is sent as "0". The reply goes to the
                // activity's handler.
                CarWashApi.getInstance().manageOrder("0", "", difference.carShop.getCar_wash_id(), AppHelper.loadUser().getMember_id(), difference.car.getCar_id(), "5", (new StringBuilder()).append("").append(difference.payPrice).toString(), StringUtils.generateOrderNumber(), difference.serverType == null ? "" : difference.serverType.getRequiry(), difference.serverType == null ? "" : difference.serverType.getService_addr(), difference.serverType == null ? "" : difference.serverType.getService_time(), difference.serverType == null ? "" : difference.serverType.getService_mode(), difference.serverType == null ? "" : difference.serverType.getService_id(), difference.serverType == null ? "0" : (new StringBuilder()).append("").append(difference.serverType.getService_type()).toString(), "", difference.coupon == null ? "" : difference.coupon.getCode_id(), (new StringBuilder()).append("").append(AppHelper.location.longitude).toString(), (new StringBuilder()).append("").append(AppHelper.location.latitude).toString(), difference.handler, -1);
                break;

            case 2: // '\002'
                difference.spd();
                // Each click generates a new order number into payRemark and replaces payHelper,
                // so a second confirm starts a separate PaymentManager instead of reusing the
                // previous one.
                difference.payRemark = StringUtils.generateOrderNumber();
                difference.payHelper = new PaymentManager(difference, difference.payConfig, difference.car, difference.carShop, 1, difference.payRemark, difference.handler);
                // Remark carries balancePay and the amount text carries payPrice, both turned into
                // strings by concatenation; if payPrice is a double 30.0, the text is "30.0".
                difference.payHelper.setRemark((new StringBuilder()).append("").append(difference.balancePay).toString());
                difference.payHelper.setAmountText((new StringBuilder()).append("").append(difference.payPrice).toString());
                // The service type is set only when it is present, while setCode is called even
                // with a null coupon.
                if(difference.serverType != null)
                    difference.payHelper.setServiceType(difference.serverType);
                difference.payHelper.setCode(difference.coupon);
                // checkAccount runs last, after every setter, so the helper starts with all its
                // fields in place.
                difference.payHelper.checkAccount();
                break;

            case 3: // '\003'
                difference.spd();
                // The same dataLoader object receives each confirm, so every setter overwrites
                // what the previous confirm left. When serverType is null, the previously set
                // service type stays.
                difference.dataLoader.setPayType(1);
                difference.dataLoader.setCar(difference.car);
                difference.dataLoader.setRemark((new StringBuilder()).append("").append(difference.balancePay).toString());
                difference.dataLoader.setCarShop(difference.carShop);
                if(difference.serverType != null)
                    difference.dataLoader.setServerType(difference.serverType);
                difference.dataLoader.setCode(difference.coupon);
                // payPrice is passed in through setTradeType as text before submitOrder runs.
                difference.dataLoader.setTradeType((new StringBuilder()).append("").append(difference.payPrice).toString());
                difference.dataLoader.submitOrder();
                break;
        }
        // The car id is stored under "carid" for every payType. difference.car must be non-null
        // here. commit writes synchronously, so the value is saved before the dialog closes.
        android.content.SharedPreferences.Editor editor = BaseApplication.getInstance().getSettings().edit();
        editor.putString("carid", difference.car.getCar_id());
        editor.commit();
        dialog.dismiss();
    }
}
