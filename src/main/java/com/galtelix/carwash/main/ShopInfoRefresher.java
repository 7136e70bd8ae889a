/*
 * A Runnable that redraws the fragment's shop info; initViews posts it.
 */
package com.galtelix.carwash.main;

class ShopInfoRefresher implements Runnable {
    final CarShopFragment fragment;

    ShopInfoRefresher(CarShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshShopInfo();
    }
}
