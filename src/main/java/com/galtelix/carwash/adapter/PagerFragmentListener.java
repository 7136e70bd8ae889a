/*
 * Declares no methods of its own; getItem gives each new fragment one, and it holds the pager
 * adapter.
 */
package com.galtelix.carwash.adapter;

import com.galtelix.carwash.main.MarkerInterface;

class PagerFragmentListener implements MarkerInterface {

    final CarShopPagerAdapter adapter;

    PagerFragmentListener(CarShopPagerAdapter carShopPagerAdapter) {
        this.adapter = carShopPagerAdapter;
    }

}
