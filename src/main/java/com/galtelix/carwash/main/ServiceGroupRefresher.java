/*
 * Rebuilds the holder's carView as grouped service cards. It moves services of
 * holder.serviceTypeId out of the shared list and groups them by service_group in first-seen
 * order. Each group becomes a card headed by its first service, with the rest as rows, and the
 * first card is clicked at the end. The passed list is left holding only other types.
 */
package com.galtelix.carwash.main;

import android.view.View;
import android.widget.LinearLayout;

import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.ServerType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// 根据组名刷新数据
class ServiceGroupRefresher implements Runnable {
  final NurseHolder1 holder; // 代理指针
  final List serverTypes; // 服务集合

  ServiceGroupRefresher(NurseHolder1 holder, List serverTypes) {
    this.holder = holder;
    this.serverTypes = serverTypes;
  }

  @Override
  public void run() {
    // 清空视图
    holder.carView.removeAllViews();
    // 收集属于当前服务类型的项
    List ls = new ArrayList();
    // 从总集合中取出当前类型的服务项
    for (Iterator iterator = serverTypes.iterator(); iterator.hasNext();) {
      ServerType type = (ServerType) iterator.next();
      if (type.getService_type() == holder.serviceTypeId) {
        ls.add(type);
        iterator.remove();
      }
    }
    // 再根据组名关键字切割数据
    List groups = new ArrayList();
    for (int i = 0; i < ls.size(); i++) {
      String groupName = ((ServerType) ls.get(i)).getService_group();
      if (!groups.contains(groupName)) {
        groups.add(groupName);
      }
    }
    // 开始添加服务
    for (int i = 0; i < groups.size(); i++) {
      List group = new ArrayList();
      // Matched items are removed from ls, so later groups scan fewer items. Every group has at
      // least one item, because its name came from ls.
      for (Iterator iterator = ls.iterator(); iterator.hasNext();) {
        ServerType type = (ServerType) iterator.next();
        if (((String) groups.get(i)).equals(type.getService_group())) {
          group.add(type);
          iterator.remove();
        }
      }
      // 添加服务栏标题视图
      ServerType headServiceType = ((ServerType) group.get(0));
      LinearLayout headLayout = (LinearLayout) View
          .inflate(holder.activity, R.layout.nurse_detail_group_item, null);
      LinearLayout servicesLayout = holder
          .addServiceCard(headServiceType, headLayout, i);
      headServiceType.getService_name();
      // 设置数据
      holder.setMode(headServiceType);
      // 清空子栏
      servicesLayout.removeAllViews();
      // 添加服务子栏
      for (int j = 1; j < group.size(); j++) {
        ServerType serverType = (ServerType) group.get(j);
        holder.addServiceRow(j - 1, servicesLayout, serverType,
            headServiceType, headLayout);
      }
    }
    // 默认选中第一行服务
    if (holder.carView.getChildCount() > 0)
      holder.carView.getChildAt(0).performClick();
  }
}
