/*
 * Adapter for a recharge history list: each row shows time, amount with a yuan suffix, an optional
 * bonus label and the payment channel. Records are appended with addRecharges and dropped with
 * clearRecharges, each followed by a redraw, and rows reuse views through a RechargeViewHolder
 * kept in the view's tag.
 */
package com.galtelix.carwash.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.Recharge;
import com.galtelix.carwash.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RechargeAdapter extends BaseAdapter {
  private Context context;
  private List<Recharge> recharges = new ArrayList<Recharge>();

  @Override
  public Object getItem(int position) {

    return getRecharge(position);
  }

  public RechargeAdapter(Context context) {
    this.context = context;
  }

  /**
   * Appends to the existing records, so repeated calls accumulate batches.
   */
  public void addRecharges(List<Recharge> items) {
    recharges.addAll(items);
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return recharges.size();
  }

  public Recharge getRecharge(int position) {
    return recharges.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    RechargeViewHolder holder;

    if (convertView == null) {
      // Create a Holder instance
      holder = new RechargeViewHolder(this);
      // Inflate the widget xml file
      convertView = View.inflate(context, R.layout.listitem_recharge, null);
      // Find the row widgets
      holder.time = (TextView) convertView.findViewById(R.id.create_time);
      holder.amount = (TextView) convertView.findViewById(R.id.amount);
      holder.presentLabel = (TextView) convertView.findViewById(R.id.present_label);
      holder.payType = (TextView) convertView.findViewById(R.id.recharge_type);
      holder.extra = (TextView) convertView.findViewById(R.id.extra);
      // Save the Holder widget as the Tag
      convertView.setTag(holder);
    } else {
      // If Tag is not null, then take the holder tag as widget
      holder = (RechargeViewHolder) convertView.getTag();
    }

    Recharge product = recharges.get(position);
    holder.time.setText(product.getRecharge_time());
    holder.amount.setText(product.getRecharge_money() + "元");
    // config_type decides whether the bonus label appears: an empty config hides it, a config
    // other than "0" always shows it, and "0" shows it only when present parses to a non-zero
    // number.
    String config_type = product.getConfig_type();
    String present = product.getPresent();
    boolean empty1 = StringUtils.isEmpty(config_type);
    boolean empty2 = StringUtils.isEmpty(present);
    boolean zeroConfig = "0".equals(config_type);
    double present_amount;
    // present is parsed only for config "0", and a parse failure counts as 0, which hides the
    // label; e.g. "0" with "50" shows "(送50)", while "0" with "0.00" hides it.
    if (!empty1 && !empty2 && zeroConfig) {
      try {
        present_amount = Double.parseDouble(present);
      } catch (Exception e) {
        e.printStackTrace();
        present_amount = 0;
      }
    } else {
      present_amount = 0;
    }
    // with config type "0" the label is shown only for a non-zero present
    if (!empty1 && ((zeroConfig && present_amount != 0) || !zeroConfig)) {
      // Visibility is set in both branches because a recycled row may carry the previous record's
      // label state.
      holder.presentLabel.setVisibility(View.VISIBLE);
      String str = "(送" + product.getPresent() + ")";
      holder.presentLabel.setText(str);
    } else
      holder.presentLabel.setVisibility(View.GONE);
    String recharge_type = product.getRecharge_type();
    // Only "1" and "2" have labels; any other type clears the text.
    if ("1".equals(recharge_type))
      holder.payType.setText("支付宝支付");
    else if ("2".equals(recharge_type))
      holder.payType.setText("微信支付");
    else
      holder.payType.setText("");
    return convertView;
  }

  /**
   * Empties the records, so later addRecharges calls start fresh.
   */
  public void clearRecharges() {
    this.recharges.clear();
    // refresh adapter!
    notifyDataSetChanged();
  }
}
