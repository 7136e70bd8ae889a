/*
 * Rebuilds the shop fragment's service list for host.serviceType. It moves matching services into
 * rows, then selects a row or updates the buttons. It adds a more-services row when other services
 * remain and reopens the last selected row. The passed list is changed in place and afterwards
 * holds only the unshown services that MoreServicesClickListener adds.
 */
package com.galtelix.carwash.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.ServerType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ServiceListRefresher implements Runnable {
  final CarShopFragment host;// 主控类
  final List             serverTypes;

  ServiceListRefresher(CarShopFragment host, List serverTypes) {
    this.host = host;
    this.serverTypes = serverTypes;
  }

  @Override
  public void run() {
    // 清空视图
    host.serviceListLayout.removeAllViews();
    // 收集属于当前服务类型的项
    List ls = new ArrayList();
    // 从总集合中取出当前类型的服务项
    for (Iterator iterator = serverTypes.iterator(); iterator.hasNext();) {
      ServerType type = (ServerType) iterator.next();
      if (type.getService_type() == host.serviceType) {
        ls.add(type);
        iterator.remove();
        continue;
      }
      // For types 1 to 3, type 4 and 5 services are removed from the remainder too, so the more
      // row never shows them.
      switch (host.serviceType) {
      case 1:
      case 2:
      case 3:
        // 过滤掉类型为4和5的服务
        if (type.getService_type() == 4 || type.getService_type() == 5) iterator.remove();
        break;
      }
    }
    // 添加服务项
    for (int i = 0; i < ls.size(); i++) {
      ServerType type = (ServerType) ls.get(i);
      host.addServiceItem(i, type);
    }
    // 类型为4、5、6且没有上次选中项时，自动点击第一项；否则按第一项更新按钮
    if ((host.serviceType == 4 || host.serviceType == 5 || host.serviceType == 6)
        && host.serviceListLayout.getChildCount() > 0
        && host.serviceListLayout.getChildAt(0) != null && host.lastDistance == -1) {
      View child = host.serviceListLayout.getChildAt(0);
      child.findViewById(R.id.serviceSelectionLayout).performClick();
    } else if (ls.size() > 0) {
      ServerType serverType = (ServerType) ls.get(0);
      host.updateButtons(serverType);
    }
    // 还有其他类型的服务时，添加“更多服务”项
    if (serverTypes.size() > 0 && host.serviceType != 4) {
      LinearLayout addItem = (LinearLayout) View.inflate(host.activity2,
                                                         R.layout.main_shop_add_car_list_item,
                                                         null);
      TextView tvAdd = (TextView) addItem.findViewById(R.id.delete_btn);
      addItem.setOnClickListener(new MoreServicesClickListener(this, ls, addItem));
      tvAdd.setText("更多服务");
      host.serviceListLayout.addView(addItem);
      // 保持状态
      if (host.isRefreshing) {
        addItem.performClick();
      }
    }
    // 恢复上次选中的服务项
    if (host.lastDistance < host.serviceListLayout.getChildCount() && host.lastDistance != -1) {
      host.serviceListLayout.getChildAt((int) host.lastDistance)
                            .findViewById(R.id.serviceSelectionLayout)
                            .performClick();
    }
  }
}
