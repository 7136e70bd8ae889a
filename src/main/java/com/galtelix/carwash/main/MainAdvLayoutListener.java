/*
 * On the first global layout with force_main_adv equal to "1", marks refreshPending so later
 * layouts skip this check, then shows the gift popup if the advert image differs from the one
 * saved earlier.
 */
package com.galtelix.carwash.main;

import android.view.ViewTreeObserver;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;

class MainAdvLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HomeFragment host;

    MainAdvLayoutListener(HomeFragment homeFragment) {
        host = homeFragment;
    }

    @Override
    public void onGlobalLayout() {
        // AppHelper.appConfig is read without a null check, so it must be set before the first
        // layout pass.
        if ("1".equals(AppHelper.appConfig.getForce_main_adv()) && !host.refreshPending) {
            host.refreshPending = true;
            String imgUrl = AppHelper.appConfig.getMain_adv_img();
            String cached = BaseApplication.getInstance().getSettings().getString("main_adv_img_hone", "");
            // Show the forced advert only once per image
            if (!StringUtils.isEmpty(imgUrl) && !imgUrl.equals(cached)) {
                // The URL is committed before the popup opens, so dismissing the popup at once
                // does not bring it back for this image.
                BaseApplication.getInstance().getSettings().edit().putString("main_adv_img_hone", imgUrl).commit();
                host.showGiftPopup();
            }
        }
    }
}
