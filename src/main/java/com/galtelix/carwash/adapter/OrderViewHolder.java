/*
 * Caches the seven text views of one order row so OrderAdapter can refill a recycled view without
 * looking them up again.
 */
package com.galtelix.carwash.adapter;

import android.widget.TextView;

class OrderViewHolder {
  final OrderAdapter adapter;

  OrderViewHolder(OrderAdapter orderAdapter) {
    adapter = orderAdapter;
  }

  TextView carWashName;
  TextView price;
  TextView serviceType;
  TextView createTime;
  TextView carInfo;
  TextView payType;
  TextView orderState;

}
