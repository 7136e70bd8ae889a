package com.galtelix.carwash.recharge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.RechargeConfig;

/**
 * Click handler for one recharge option row. It makes this row's config the selected one, then
 * redraws the selection so only the clicked row shows the checked icon and the highlighted text
 * colour.
 */
class RechargeOptionClickListener implements View.OnClickListener {
    final RechargeConfig config;
    final RechargeActivity activity;

    RechargeOptionClickListener(RechargeActivity activity, RechargeConfig config) {
        this.activity = activity;
        this.config = config;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.selectedConfig = this.config;
        // Every row is reset first; a row lacking icon_iv or bg_ll, or holding them as another
        // view type, is skipped for that view.
        for (int i = 0; i < this.activity.rechargeContainer.getChildCount(); i++) {
            View view = this.activity.rechargeContainer.getChildAt(i);
            View icon = view.findViewById(R.id.icon_iv);
            View bgView = view.findViewById(R.id.bg_ll);
            if (icon != null && (icon instanceof ImageView)) {
                ((ImageView) icon).setImageResource(R.drawable.buy_icon_nor_41);
            }
            if (bgView != null && (bgView instanceof TextView)) {
                ((TextView) bgView).setTextColor(this.activity.getResources().getColor(R.color.hyu_new_333));
            }
        }
        // The clicked view must contain icon_iv as an ImageView and bg_ll as a TextView, since
        // both are cast without a type check.
        ImageView selectedIV = (ImageView) v.findViewById(R.id.icon_iv);
        ((TextView) v.findViewById(R.id.bg_ll)).setTextColor(this.activity.getResources().getColor(R.color.hyu_new_159));
        selectedIV.setImageResource(R.drawable.buy_icon_pre_41);
    }
}
