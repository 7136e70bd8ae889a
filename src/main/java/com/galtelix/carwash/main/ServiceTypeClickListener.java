/*
 * Handles a click on one row of the shop's service list. It makes the service the fragment's
 * serverType and updates the buttons. It then resets every row's image and collapses its details.
 * Finally it highlights the clicked row, shows the member price in infoText and toggles that row's
 * details. lastDistance records the clicked index, and hasLoaded records whether its details are
 * open.
 */
package com.galtelix.carwash.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.ServerType;
import com.galtelix.carwash.util.DoubleUtil;

class ServiceTypeClickListener implements View.OnClickListener {
  final ServerType      serverType;
  final CarShopFragment host;
  final int             index;

  ServiceTypeClickListener(CarShopFragment host, ServerType serverType,
      int index) {
    this.host = host;
    this.serverType = serverType;
    this.index = index;
  }

  @Override
  public void onClick(View v) {
    // 更新选中服务
    host.serverType = serverType;
    host.updateButtons(serverType);
    // 在当前服务列表中标记选中
    for (int i = 0; i < host.serviceListLayout.getChildCount(); i++) {
      View view = host.serviceListLayout.getChildAt(i);
      if (view instanceof LinearLayout) {
        View imageView = view.findViewById(R.id.detail_image);
        if (imageView != null && imageView instanceof ImageView) {
          ((ImageView) imageView).setImageResource(R.drawable.default_item);
        }
        View layout = view.findViewById(R.id.detail_layout);
        if (layout != null && layout instanceof LinearLayout) {
          ((LinearLayout) layout).setVisibility(View.GONE);
        }
      }
    }
    // 当前索引在范围之内
    if (index >= 0 && index < host.serviceListLayout.getChildCount()) {
      View view = host.serviceListLayout.getChildAt(index);
      if (view instanceof LinearLayout) {
        View imageView = view.findViewById(R.id.detail_image);
        if (imageView != null && imageView instanceof ImageView) {
          ((ImageView) imageView).setImageResource(R.drawable.car_selected_image);
        }
        // The price text changes only for rows that pass the index and LinearLayout checks.
        host.infoText.setText("¥"
            + DoubleUtil.formatNumber(serverType.getMember_price(), "##0.##"));
        View layout = view.findViewById(R.id.detail_layout);
        if (layout instanceof LinearLayout) {
          // Repeating the last index flips hasLoaded: the first click opens the details and the
          // next keeps them hidden. A new index always opens them.
          if (host.lastDistance == index) {
            if (host.hasLoaded) {
              host.hasLoaded = false;
              layout.setVisibility(View.GONE);
            } else {
              host.hasLoaded = true;
              layout.setVisibility(View.VISIBLE);
            }
          } else {
            host.hasLoaded = true;
            layout.setVisibility(View.VISIBLE);
          }
        }
        // ServiceListRefresher reads this index to click the same row again after a rebuild.
        host.lastDistance = index;
      }
    }
  }
}
