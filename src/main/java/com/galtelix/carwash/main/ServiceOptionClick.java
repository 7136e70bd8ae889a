/*
 * Handles a tap on one package option inside a service row. It calls setMode for the option, then
 * clears every option's tick and nested panel in the container. It then ticks the tapped option
 * and records the parent and option as the holder's serviceType and selectedServerType. The
 * container's tag keeps the chosen option. A repeat tap on the same option, tracked through
 * holder.distance and holder.loaded, undoes the choice and falls back to the parent service's name
 * and price. setMode runs first, even when the tap ends up clearing the option.
 */
package com.galtelix.carwash.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.ServerType;

class ServiceOptionClick implements View.OnClickListener {
    final NurseHolder1 holder;
    final ServerType parentType;
    final LinearLayout optionContainer;
    final int optionIndex;
    final ServerType childType;
    final LinearLayout optionLayout;

    ServiceOptionClick(NurseHolder1 holder, ServerType childType, LinearLayout optionContainer, int optionIndex, ServerType parentType, LinearLayout optionLayout) {
        this.holder = holder;
        this.childType = childType;
        this.optionContainer = optionContainer;
        this.optionIndex = optionIndex;
        this.parentType = parentType;
        this.optionLayout = optionLayout;
    }

    @Override
    public void onClick(final View view) {
        // 套餐项的按钮点击事件

        holder.setMode(childType);

        // Every option is reset before one is marked, so at most one tick shows after the tap.
        for (int i = 0; i < optionContainer.getChildCount(); i++) {
            // 先把所有套餐项复位为未选中
            View item = optionContainer.getChildAt(i);
            if (item != null) {
                if (item instanceof LinearLayout) {
                    View tick = item.findViewById(R.id.imageview_tick);
                    if (tick != null) {
                        if (tick instanceof ImageView) {
                            ((ImageView) tick).setImageResource(R.drawable.ic_radio_unselected);
                        }
                    }
                    View packageOptionView = item.findViewById(R.id.linearlayout_service_package_options);
                    if (packageOptionView != null) {
                        if (packageOptionView instanceof LinearLayout) {
                            packageOptionView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        // 然后把点击的服务项设置为选中
        View item = null;
        // An index outside the container leaves all options cleared and distance unchanged.
        if (optionIndex >= 0 && optionIndex < optionContainer.getChildCount()) {
            item = optionContainer.getChildAt(optionIndex);
            if (item instanceof LinearLayout) {
                View tick = item.findViewById(R.id.imageview_tick);
                if (tick != null && tick instanceof ImageView) {
                    ImageView imageView = (ImageView) tick;
                    // distance holds the option index from the previous tap, and loaded holds
                    // whether that option is currently chosen. For example, three taps on option 1
                    // choose it, clear it, then choose it again.
                    if (holder.distance == optionIndex) {
                        // 如果两次点击在同一个套装，则把套装本身选中
                        if (holder.loaded) {
                            // Clearing sets the tag back to null, since selectedServerType was
                            // just nulled, and shows the parent's name and price with the tick
                            // off.
                            holder.loaded = false;
                            holder.serviceType = parentType;
                            holder.selectedServerType = null;
                            // 复位
                            optionContainer.setTag(holder.selectedServerType);
                            // optionLayout must contain textview_package, or setText is called on
                            // null.
                            TextView titleView = optionLayout.findViewById(R.id.textview_package);
                            titleView.setText(holder.serviceType.getService_name());
                            holder.priceView.setText("¥" + parentType.getMember_price());
                            imageView.setImageResource(R.drawable.ic_radio_unselected);
                        } else {
                            holder.loaded = true;
                            // 被点击的套餐项显示为选中
                            optionContainer.setTag(childType);
                            holder.serviceType = parentType;
                            holder.selectedServerType = childType;
                            TextView titleView = optionLayout.findViewById(R.id.textview_package);
                            titleView.setText(holder.serviceType.getService_name() + " - " + holder.selectedServerType.getService_name());
                            holder.priceView.setText("¥" + childType.getMember_price());
                            imageView.setImageResource(R.drawable.ic_radio_selected);
                        }
                    } else {
                        // Tapping a different option always chooses it, whatever loaded held
                        // before.
                        holder.loaded = true;
                        // 被点击的套餐项显示为选中
                        holder.serviceType = parentType;
                        holder.selectedServerType = childType;
                        TextView titleView = optionLayout.findViewById(R.id.textview_package);
                        titleView.setText(holder.serviceType.getService_name() + " - " + holder.selectedServerType.getService_name());
                        optionContainer.setTag(childType);
                        holder.priceView.setText("¥" + childType.getMember_price());
                        imageView.setImageResource(R.drawable.ic_radio_selected);
                    }
                }
            }
            // Stored after the comparison, so the next tap can detect a repeat.
            holder.distance = optionIndex;
        }
    }
}
