/*
 * Rebuilds the holder's service list for holder.serviceTypeId. It moves matching services into
 * rows and clicks the first row's detail layout. When services remain and the type is not 4, it
 * appends a more-services row. The passed list is changed in place and afterwards holds only the
 * services not shown.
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

// 刷新服务列表
class NurseServiceListRefresher implements Runnable {
  final NurseHolder1 holder; // 处理类代理
  final List serverTypes;

  NurseServiceListRefresher(NurseHolder1 holder, List serverTypes) {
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
      // Matching items leave the shared list, so the remainder is exactly what the more-services
      // row adds later.
      if (type.getService_type() == holder.serviceTypeId) {
        ls.add(type);
        iterator.remove();
        continue;
      }
      // For types 1 to 3, services of type 4 and 5 are also dropped, so they never appear under
      // more. Example: current type 2 with list types 2, 4, 3 leaves ls [2] and remainder [3].
      switch (holder.serviceTypeId) {
        case 1:
        case 2:
        case 3:
          // 过滤掉类型为4和5的服务
          if (type.getService_type() == 4 || type.getService_type() == 5)
            iterator.remove();
          break;
      }
    }
    // 添加服务项,有几项显示几项
    for (int i = 0; i < ls.size(); i++) {
      ServerType type = (ServerType) ls.get(i);
      holder.addServiceItem(i, type);
    }
    // The first child must contain service_detail_layout; clicking it selects the first service.
    if (holder.carView.getChildCount() > 0
        && holder.carView.getChildAt(0) != null) {
      View child = holder.carView.getChildAt(0);
      child.findViewById(R.id.service_detail_layout).performClick();
    }
    // 添加更多服务项
    if (serverTypes.size() > 0 && holder.serviceTypeId != 4) {
      LinearLayout addItem = (LinearLayout) View
          .inflate(holder.activity, R.layout.main_shop_add_car_list_item, null);
      TextView tvAdd = (TextView) addItem.findViewById(R.id.delete_btn);
      addItem.setOnClickListener(new NurseMoreServicesClickListener(this, ls,
          addItem));
      tvAdd.setText("更多服务");
      holder.carView.addView(addItem);
    }
  }
}
