/*
 * Click handler for one car row in OrderRechargeActivity's car list. It marks that car as
 * selected, moves the check mark to its row and recomputes the price from the shop's member price
 * for the car's type. The payable amount is then refreshed either directly or by re-applying the
 * coupon and balance choices.
 */
package com.galtelix.carwash.recharge;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.Car;
import com.galtelix.carwash.util.AppHelper;

class CarSelectListener implements View.OnClickListener {
    final Car car;
    final int position;
    final OrderRechargeActivity activity;

    CarSelectListener(OrderRechargeActivity activity, Car car, int position) {
        this.activity = activity;
        this.car = car;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.selectedCar = this.car;
        // Every child that is not a LinearLayout gets its check icon reset; LinearLayout children
        // are left untouched.
        for (int j = 0; j < this.activity.carListLayout.getChildCount(); j++) {
            View childView = this.activity.carListLayout.getChildAt(j);
            if (!(childView instanceof LinearLayout)) {
                View checkIcon = childView.findViewById(R.id.car_checked_iv);
                if (checkIcon != null && (checkIcon instanceof ImageView)) {
                    ((ImageView) checkIcon).setImageResource(R.drawable.buy_icon_nor_41);
                }
            }
        }
        // position indexes carListLayout's children directly, so it must count any views placed
        // before the car rows. An out-of-range position still changes selectedCar but leaves every
        // row unchecked and the price unchanged.
        if (this.position >= 0 && this.position < this.activity.carListLayout.getChildCount()) {
            View selectedView = this.activity.carListLayout.getChildAt(this.position);
            if (selectedView instanceof RelativeLayout) {
                View checkIcon2 = selectedView.findViewById(R.id.car_checked_iv);
                if (checkIcon2 != null && (checkIcon2 instanceof ImageView)) {
                    ((ImageView) checkIcon2).setImageResource(R.drawable.buy_icon_pre_41);
                    // Car type "1" uses the shop's car member price and any other type the SUV
                    // member price. For example, "25.00" parses to 25.0, while null or non-numeric
                    // text falls back to 0.0.
                    String amnt = "1".equals(this.car.getCar_type()) ? this.activity.carShop.getCar_member_price() : this.activity.carShop.getSuv_member_price();
                    try {
                        this.activity.totalAmount = Double.parseDouble(amnt);
                    } catch (Exception e) {
                        this.activity.totalAmount = 0.0d;
                        e.printStackTrace();
                    }
                    // When logged out, or once priceLoaded is set, the new total goes straight to
                    // updatePayAmount. Otherwise updatePayAmount is not called here: the coupon
                    // check is re-applied if a code is selected, and the balance check is set.
                    if (!AppHelper.loggedIn || this.activity.priceLoaded) {
                        this.activity.updatePayAmount(this.activity.totalAmount);
                        return;
                    }
                    if (this.activity.selectedCode != null) {
                        this.activity.setCouponChecked((Boolean) true);
                    }
                    this.activity.setBalanceChecked(true);
                }
            }
        }
    }
}
