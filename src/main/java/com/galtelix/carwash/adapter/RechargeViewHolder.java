/*
 * Caches the five text views of one recharge row for RechargeAdapter's view recycling.
 */
package com.galtelix.carwash.adapter;

import android.widget.TextView;

class RechargeViewHolder {
  final RechargeAdapter adapter;

  RechargeViewHolder(RechargeAdapter rechargeAdapter) {
    adapter = rechargeAdapter;
  }

  TextView time;
  TextView amount;
  TextView presentLabel;
  TextView payType;
  TextView extra;
}
