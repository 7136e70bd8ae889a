/*
 * Expands the shop's service list. It adds a row for each service left after ServiceListRefresher
 * took the current type and removes the more-services row. It also sets isRefreshing so the next
 * refresh expands again.
 */
package com.galtelix.carwash.main;

import android.view.View;
import android.widget.LinearLayout;

import com.galtelix.carwash.bean.ServerType;

import java.util.List;

class MoreServicesClickListener implements View.OnClickListener {
  final ServiceListRefresher parent;
  final List                 appended;
  final LinearLayout         layout;

  MoreServicesClickListener(ServiceListRefresher parent, List appended,
      LinearLayout layout) {
    this.parent = parent;
    this.appended = appended;
    this.layout = layout;
  }

  @Override
  public void onClick(View v) {
    // New rows are numbered after the shown ones. Example: with 3 shown and 2 remaining, it adds
    // indexes 3 and 4 from remaining items 0 and 1.
    for (int i = appended.size(); i < parent.serverTypes.size()
        + appended.size(); i++) {
      parent.host.addServiceItem(i, (ServerType) parent.serverTypes
                                                       .get(i
                                                             - appended.size()));
    }
    parent.host.serviceListLayout.removeView(layout);
    // 记录已展开更多服务
    parent.host.isRefreshing = true;
  }
}
