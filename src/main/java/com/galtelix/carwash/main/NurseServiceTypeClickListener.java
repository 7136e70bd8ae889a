/*
 * Handles a click on one service row in the holder's carView. It stores the service as selected
 * and passes it to setMode. It then clears every row's selected image, collapses all details,
 * highlights the clicked row and toggles its details. holder.distance keeps the last clicked
 * index, and holder.loaded records whether its details are open.
 */
package com.galtelix.carwash.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.ServerType;

// 服务项点击事件
class NurseServiceTypeClickListener implements View.OnClickListener {
  final ServerType   serverType; // 服务指针
  final NurseHolder1 holder; // 代理指针
  final int          index;

  NurseServiceTypeClickListener(NurseHolder1 holder, ServerType serverType,
      int index) {
    this.holder = holder;
    this.serverType = serverType;
    this.index = index;
  }

  @Override
  public void onClick(View v) {
    // 更新选中服务
    holder.selectedServerType = serverType;
    // 更新数据
    holder.setMode(serverType);
    // 在当前服务列表中标记选中
    for (int i = 0; i < holder.carView.getChildCount(); i++) {
      View view = holder.carView.getChildAt(i);
      if (view instanceof LinearLayout) {
        View imageView = view.findViewById(R.id.detail_image);
        if (imageView != null && imageView instanceof ImageView) {
          ((ImageView) imageView).setImageResource(R.drawable.default_item);
        }
        // 收起所有展开栏
        View layout = view.findViewById(R.id.detail_layout);
        if (layout != null && layout instanceof LinearLayout) {
          ((LinearLayout) layout).setVisibility(View.GONE);
        }
      }
    }
    // 当前索引在范围之内
    if (index >= 0 && index < holder.carView.getChildCount()) {
      View view = holder.carView.getChildAt(index);
      if (view instanceof LinearLayout) {
        View imageView = view.findViewById(R.id.detail_image);
        if (imageView != null && imageView instanceof ImageView) {
          ((ImageView) imageView).setImageResource(R.drawable.car_selected_image);
        }
        View layout = view.findViewById(R.id.detail_layout);
        if (layout instanceof LinearLayout) {
          if (holder.distance == index) {
            if (holder.loaded) {
              holder.loaded = false;
              layout.setVisibility(View.GONE);
            } else {
              holder.loaded = true;
              layout.setVisibility(View.VISIBLE);
            }
          } else {
            holder.loaded = true;
            layout.setVisibility(View.VISIBLE);
          }
        }
        // distance changes only for in-range LinearLayout rows, so other clicks keep the previous
        // index.
        holder.distance = index;
      }
    }
  }
}
