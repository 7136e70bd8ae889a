/*
 * Finishes the home activity when the reported class name is exactly "HomeActivity"; any other
 * name, null included, is ignored.
 */
package com.galtelix.carwash.main;

import com.galtelix.carwash.base.ClassNameListener;

class ActivityCloseListener implements ClassNameListener {
    final HomeActivity activity;

    ActivityCloseListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onClassName(String className) {
        if ("HomeActivity".equals(className))
            activity.finish();
    }
}
