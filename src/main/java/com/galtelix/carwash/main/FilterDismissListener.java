package com.galtelix.carwash.main;

import android.widget.PopupWindow;
import com.galtelix.carwash.R;

/**
 * Re-enables autoRefresh when the popup closes. setFilterChecked(false) is called only if dataLoaded is false,
 * and the flag is then reset.
 */
class FilterDismissListener implements PopupWindow.OnDismissListener {
    final DiscoverFragment panel;

    FilterDismissListener(DiscoverFragment discoverFragment) {
        panel = discoverFragment;
    }

    @Override
    public void onDismiss() {
        panel.autoRefresh = true;
        if (!panel.dataLoaded)
            panel.setFilterChecked(false);
        panel.dataLoaded = false;
        // A filterMode other than 1 or 2 leaves the header unchanged.
        switch (panel.filterMode) {
            case 1:
                panel.selectTab(R.id.tv_my);
                break;

            case 2:
                panel.selectTab(R.id.tv_all);
                break;
        }
        if ("\u6240\u6709".equals(panel.filterLabel.getText().toString()))
            panel.filterLabel.setText("\u6240\u6709\u5206\u7C7B");
    }
}
