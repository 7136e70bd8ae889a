/*
 * Handles a tap on one main service row in the holder's carView list. It records the row's
 * ServerType, or the sub-option kept as the option layout's tag, as the holder's choice. It then
 * shows the chosen name and member price and calls setMode. Next it resets every row's left panel,
 * tick, arrow and package options, and ticks the tapped row. A repeat tap on the same row toggles
 * that row's option panel, using holder.selectedIndex and holder.showCars, which persist between
 * taps.
 */
package com.galtelix.carwash.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.ServerType;

class ServiceItemClick implements View.OnClickListener {
    final NurseHolder1 holder;
    final LinearLayout optionLayout;
    final TextView titleView;
    final ServerType type;
    final int index;
    final ImageView arrowView;

    ServiceItemClick(NurseHolder1 holder, LinearLayout optionLayout, TextView titleView, ServerType type, int index, ImageView arrowView) {
        this.holder = holder;
        this.optionLayout = optionLayout;
        this.titleView = titleView;
        this.type = type;
        this.index = index;
        this.arrowView = arrowView;
    }

    @Override
    public void onClick(final View view) {
        //主服务项的按钮点击事件
        ServerType option = (ServerType) optionLayout.getTag();
        // The tag on optionLayout holds the package option chosen inside this row; null means the
        // plain service is chosen, with no sub-option.
        if (option == null) {
            titleView.setText(type.getService_name());
            holder.serviceType = type;
            holder.selectedServerType = null;
            // The price shown is the member price, prefixed with the yuan sign.
            holder.priceView.setText("¥" + type.getMember_price());

            holder.setMode(type);

        } else {
            // With a sub-option chosen, the title joins both names with " - ", and the
            // sub-option's member price replaces the service's price.
            titleView.setText(type.getService_name() + " - " + option.getService_name());
            holder.priceView.setText("¥" + option.getMember_price());
            holder.serviceType = type;
            holder.selectedServerType = option;
            holder.setMode(option);
        }

        // 取消选择其他项，复位
        for (int i = 0; i < holder.carView.getChildCount(); i++) {
            View item = holder.carView.getChildAt(i);
            // Every child must contain linearlayout_left; if one lacks it, findViewById returns
            // null and this call throws before the rest of the reset runs.
            item.findViewById(R.id.linearlayout_left).setVisibility(View.GONE);
            // Only LinearLayout rows have their tick, arrow indicator and package options reset.
            if (item instanceof LinearLayout) {
                View tick = item.findViewById(R.id.imageview_tick);
                if (tick != null) {
                    if (tick instanceof ImageView) {
                        ImageView imageView = (ImageView) tick;
                        imageView.setImageResource(R.drawable.ic_radio_unselected);
                    }
                }
                View indicator = item.findViewById(R.id.image_item_indicator);
                if (indicator != null && indicator instanceof ImageView) {
                    ImageView imageView = (ImageView) indicator;
                    imageView.setImageResource(R.drawable.ic_arrow_right);
                }

                View packageOptionView = item.findViewById(R.id.linearlayout_service_package_options);
                if (packageOptionView != null && packageOptionView instanceof LinearLayout) {
                    packageOptionView.setVisibility(View.GONE);
                }
            }
        }

        // 然后把点击的服务项设置为选中
        View item;
        // index is the row's child position; an out-of-range value leaves every row unticked and
        // selectedIndex unchanged.
        if (index >= 0 && index < holder.carView.getChildCount()) {
            item = holder.carView.getChildAt(index);
            if (item instanceof LinearLayout) {
                View tick = item.findViewById(R.id.imageview_tick);
                if (tick != null) {
                    if (tick instanceof ImageView) {
                        ImageView imageView = (ImageView) tick;
                        imageView.setImageResource(R.drawable.ic_radio_selected);
                        // Tap sequence on one row: the first tap selects it and sets showCars to
                        // false. The second sets showCars to true and shows the option panel, or
                        // hides it if it is already visible. The third sets showCars back to false
                        // and hides the panel.
                        if (holder.selectedIndex == index) {
                            // 如果两次点击在同一个服务项，则展开，反之则转为选中
                            if (holder.showCars) {
                                holder.showCars = false;
                                optionLayout.setVisibility(View.GONE);
                                arrowView.setImageResource(R.drawable.ic_arrow_right);
                            } else {
                                holder.showCars = true;
                                if (optionLayout.getVisibility() == View.VISIBLE) {
                                    optionLayout.setVisibility(View.GONE);
                                    arrowView.setImageResource(R.drawable.ic_arrow_right);
                                } else {
                                    optionLayout.setVisibility(View.VISIBLE);
                                    arrowView.setImageResource(R.drawable.ic_arrow_down_dark);
                                }
                            }
                        } else {
                            holder.showCars = false;
                        }
                    }
                }
            }
            // Saved after the repeat check, so the next tap compares against this row.
            holder.selectedIndex = index;
        }
    }
}
