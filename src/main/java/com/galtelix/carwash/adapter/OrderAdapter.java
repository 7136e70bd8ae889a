/*
 * Feeds Order rows to a list view, turning coded fields of each order into display text. Orders
 * are appended in batches with addOrders and dropped with clearOrders, each followed by a redraw.
 * OrderHandler reads and updates the same orders list directly to change an order's state. Rows
 * reuse recycled views through an OrderViewHolder stored in each view's tag.
 */
package com.galtelix.carwash.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.Order;
import com.galtelix.carwash.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter {
  Activity activity;

  private boolean editable;

  /**
   * Package-private so OrderHandler can update entries by index; an index here is the same as the
   * row position in the list.
   */
  List<Order> orders = new ArrayList<Order>();

  @Override
  public Object getItem(int position) {

    return getOrder(position);
  }

  private Handler handler = new OrderHandler(this);

  public OrderAdapter(Activity activity, ListView listView) {
    this.activity = activity;
  }

  public void setEditable(boolean editable) {
    this.editable = editable;
    notifyDataSetChanged();
  }

  /**
   * Appends rather than replaces, so successive batches accumulate until clearOrders is called.
   */
  public void addOrders(List<Order> carWashes) {
    orders.addAll(carWashes);
    notifyDataSetChanged();
  }

  public List<Order> getOrders() {
    return orders;
  }

  @Override
  public int getCount() {
    return orders.size();
  }

  public Order getOrder(int position) {
    return orders.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    OrderViewHolder holder;
    // A new row is inflated only when no recycled view is passed in; a recycled view already
    // carries its holder in the tag.
    if (convertView == null) {
      holder = new OrderViewHolder(this);
      convertView = View.inflate(activity, R.layout.listitem_order, null);
      holder.carWashName = (TextView) convertView.findViewById(R.id.car_wash_name);
      holder.price = (TextView) convertView.findViewById(R.id.price);
      holder.serviceType = (TextView) convertView.findViewById(R.id.service_type);
      holder.createTime = (TextView) convertView.findViewById(R.id.create_time);
      holder.carInfo = (TextView) convertView.findViewById(R.id.car_info);

      holder.payType = (TextView) convertView.findViewById(R.id.pay_type);
      holder.orderState = (TextView) convertView.findViewById(R.id.order_state);

      convertView.setTag(holder);
    } else {
      holder = (OrderViewHolder) convertView.getTag();
    }
    Order order = orders.get(position);
    holder.carWashName.setText(order.getCar_wash_name());
    holder.price.setText("¥" + order.getMember_price());
    String carType = order.getCar_type();
    String carNo = order.getCar_no();
    StringBuilder carInfoStr = new StringBuilder();
    // Car type "1" is labeled as a sedan; any other value, including null, is labeled SUV.
    carInfoStr.append("1".equals(carType) ? "[轿车]" : "[SUV]");
    carInfoStr.append(" ");
    // The plate is split after its second character with a middle dot, e.g. "京A12345" becomes
    // "京A·12345"; a non-empty plate shorter than two characters would make substring throw.
    carInfoStr.append(StringUtils.isEmpty(carNo) ? "" : carNo.substring(0, 2) + "·"
            + carNo.substring(2, carNo.length()));
    // Brand and series are added only when both are present; when they are equal the name is
    // written once instead of twice.
    if (!StringUtils.isEmpty(order.getCar_brand()) && !StringUtils.isEmpty(order.getCar_xilie())) {
      if (order.getCar_brand().equals(order.getCar_xilie()))
        carInfoStr.append(" " + order.getCar_brand());
      else
        carInfoStr.append(" " + order.getCar_brand() + " " + order.getCar_xilie());
    }
    // Pay type codes 1 to 16 map to fixed labels; any other code sets empty text so a recycled row
    // does not keep the previous order's label.
    switch (order.getPay_type()) {
      case 1:
        holder.payType.setText("余额支付");
        break;
      case 2:
        holder.payType.setText("支付宝支付");
        break;
      case 3:
        holder.payType.setText("微信支付");
        break;
      case 4:
        holder.payType.setText("现场支付");
        break;
      case 5:
        holder.payType.setText("优惠券支付");
        break;
      case 6:
        holder.payType.setText("优惠券+余额+支付宝支付");
        break;
      case 7:
        holder.payType.setText("优惠券+余额+微信支付");
        break;
      case 8:
        holder.payType.setText("余额+支付宝支付");
        break;
      case 9:
        holder.payType.setText("余额+微信支付");
        break;
      case 10:
        holder.payType.setText("优惠券+余额支付");
        break;
      case 11:
        holder.payType.setText("优惠券+支付宝支付");
        break;
      case 12:
        holder.payType.setText("优惠券+微信支付");
        break;

      case 13:
        holder.payType.setText("银联支付");
        break;
      case 14:
        holder.payType.setText("优惠券+余额+银联支付");
        break;
      case 15:
        holder.payType.setText("余额+银联支付");
        break;
      case 16:
        holder.payType.setText("优惠券+银联支付");
        break;
      default:
        holder.payType.setText("");
        break;
    }
    holder.carInfo.setText(carInfoStr.toString());
    // Service types 0 to 6 get specific labels; any other value falls back to a generic service
    // label.
    switch (order.getService_type()) {
      case 0:
        holder.serviceType.setText("洗车服务");
        break;
      case 1:// : 保养服务
        holder.serviceType.setText("保养服务");
        break;
      case 2:// : 划痕服务
        holder.serviceType.setText("划痕服务");
        break;
      case 3:// : 美容服务
        holder.serviceType.setText("美容服务");
        break;
      case 4:// : 救援服务
        holder.serviceType.setText("救援服务");
        break;
      case 5:// : 车保姆服务
        holder.serviceType.setText("车保姆服务");
        break;
      case 6:// : 速援服务
        holder.serviceType.setText("速援服务");
        break;
      default:
        holder.serviceType.setText("服务");
        break;
    }
    holder.createTime.setText(order.getCreate_time());

    // State -1 is shown as awaiting review, which is the state OrderHandler sets for message code
    // 7; unknown states clear the text.
    switch (order.getOrder_state()) {
      case 0:// 已支付
        holder.orderState.setText("已支付");
        break;
      case 1:// 交易完成
        holder.orderState.setText("交易完成");
        break;
      case -1:// 审核中
        holder.orderState.setText("等待审核");
        break;
      case -2:// 已退单
        holder.orderState.setText("已退单");
        break;
      default:
        holder.orderState.setText("");
        break;
    }
    return convertView;
  }

  public void release() {

  }

  /**
   * Empties the list and redraws, so the next addOrders call starts from an empty list.
   */
  public void clearOrders() {
    orders.clear();
    notifyDataSetChanged();
  }
}
