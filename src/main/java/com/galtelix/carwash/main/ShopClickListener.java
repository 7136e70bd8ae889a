/*
 * Opens the screen for a tapped car shop, chosen by its service_type string, and drops taps while
 * AppHelper.isWithinDebounce(500L) reports true. Type "0" opens recharge, logged-out users and
 * other types open NurseActivityNew, and a logged-in type "5" tap sets idle and selectedShop and
 * requests wash shops, which MainPageHandler type 5 reads to pick the next screen.
 */
package com.galtelix.carwash.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.recharge.OrderRechargeActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.view.Toaster;

class ShopClickListener implements View.OnClickListener {
    final HomeFragment host;
    final CarShop shop;

    ShopClickListener(HomeFragment homeFragment, CarShop carShop) {
        host = homeFragment;
        shop = carShop;
    }

    @Override
    public void onClick(View view) {
        if (AppHelper.isWithinDebounce(500L))
            return;
        if (host.cityCheckPending)
            host.cityCheckPending = true;
        Bundle bundle = new Bundle();
        bundle.putSerializable("carshop", shop);
        String st = shop.getService_type();
        // A service type that fails to parse, such as null or non-numeric text, leaves st_int at
        // 0, and 0 is what gets passed on.
        int st_int = 0;
        try {
            st_int = Integer.parseInt(st);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Type "0" opens recharge directly, before the loggedIn check.
        if ("0".equals(shop.getService_type())) {
            host.activity.openActivityWithExtras(OrderRechargeActivity.class, false, bundle, 1);
            return;
        }
        // Without loggedIn or a logged-in user, every other type opens NurseActivityNew, including "5".
        if (!AppHelper.loggedIn || AppHelper.loadUser() == null) {
            bundle.putInt("service_type", st_int);
            bundle.putInt("source", 1);
            host.activity.openActivityWithExtras(NurseActivityNew.class, false, bundle, 68);
            return;
        }
        if ("5".equals(shop.getService_type())) {
            // idle marks a request in flight: a second type "5" tap before the reply shows a wait
            // toast, and the reset block in MainPageHandler clears it.
            if (host.idle) {
                Toaster.show(host.activity, "正在加载数据，请稍后", Toast.LENGTH_SHORT);
                return;
            }
            host.idle = true;
            host.selectedShop = shop;
            host.requestWashShops();
            return;
        }
        bundle.putInt("service_type", st_int);
        bundle.putInt("source", 1);
        host.activity.openActivityWithExtras(NurseActivityNew.class, false, bundle, 68);
    }
}
