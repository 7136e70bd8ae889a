/*
 * Nurse-side more-services handler. It appends the services left in the refresher's list to the
 * holder's carView after the rows already shown, then removes the clicked row. It records no
 * expanded state.
 */
package com.galtelix.carwash.main;

import android.view.View;
import android.widget.LinearLayout;

import com.galtelix.carwash.bean.ServerType;

import java.util.List;

// 更多服务的点击事件
class NurseMoreServicesClickListener implements View.OnClickListener {
  final NurseServiceListRefresher parent;
  final List                      appended;
  final LinearLayout              layout;

  NurseMoreServicesClickListener(NurseServiceListRefresher parent, List appended,
      LinearLayout layout) {
    this.parent = parent;
    this.appended = appended;
    this.layout = layout;
  }

  @Override
  public void onClick(View v) {
    // Example: with 2 rows shown and 3 left, the new rows get indexes 2, 3 and 4.
    for (int i = appended.size(); i < parent.serverTypes.size()
        + appended.size(); i++) {
      parent.holder.addServiceItem(i,
          (ServerType) parent.serverTypes.get(i - appended.size()));
    }
    parent.holder.carView.removeView(layout);
  }
}
