/*
 * Handles the entries of the navigation popup for one shop. The tapped view's id picks which of
 * the holder's two navigation methods runs with the shop. The popup is dismissed in every case,
 * including for an unmatched id.
 */
package com.galtelix.carwash.main;

import android.view.View;

import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.CarShop;

class ShopActionClick implements View.OnClickListener {
    final NurseHolder1 holder;
    final CarShop shop;

    ShopActionClick(NurseHolder1 holder, CarShop shop) {
        this.holder = holder;
        this.shop = shop;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_amap:
                holder.navigateAmap(shop);
                break;
            case R.id.tv_baidumap:
                holder.navigateBaiduMap(shop);
                break;
        }
        holder.navigationPopup.dismiss();
    }
}
