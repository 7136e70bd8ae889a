/*
 * Lists reservations. Each row shows the service, price, car number, reservation mode with an
 * optional address, contact name, time window and a logo image. Data enters through addReserves
 * and clear, and both redraw the list. Each inflated row gets its click handlers once. Cancel and
 * pay forward the row's current Reserve to an OnReserveActionListener, while call opens a
 * confirmation dialog that leads to the phone dialer. getView stores the bound Reserve on the
 * holder on every call, which lets those one-time handlers act on whatever reservation a recycled
 * row now shows.
 */
package com.galtelix.carwash.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.bean.Reserve;
import com.galtelix.carwash.util.DoubleUtil;
import com.galtelix.carwash.util.DisplayOptions;
import com.galtelix.carwash.view.MessageDialog;
import com.galtelix.carwash.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ReserveAdapter extends BaseAdapter {

    private BaseActivity activity;
    private List<Reserve> reserves = new ArrayList<>();
    /**
     * May be null or set later. Handlers check it at click time, so clicks made before
     * registration do nothing.
     */
    private OnReserveActionListener listener;

    public ReserveAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void clear() {
        reserves.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends, so a fresh load needs clear first. Passing null throws from ArrayList.addAll.
     */
    public void addReserves(List<Reserve> reserves) {
        this.reserves.addAll(reserves);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return reserves.size();
    }

    @Override
    public Object getItem(int position) {
        return getReserve(position);
    }

    public Reserve getReserve(int position) {
        return reserves.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final Reserve data = reserves.get(position);
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_reserve, null);
            holder = new ViewHolder(convertView);
            // Corner styling is applied once per inflated view and persists through recycling,
            // since nothing changes it later.
            holder.ivPhoto.setOval(false);
            holder.ivPhoto.setCornerRadius(7.0f, 7.0f, 7.0f, 7.0f);
            convertView.setTag(holder);
            // Handlers capture the holder rather than data, because data would freeze the first
            // reservation this view displayed.
            final ViewHolder viewHolder = holder;
            holder.tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCancel(viewHolder.reserve);
                    }
                }
            });
            holder.tvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPay(viewHolder.reserve);
                    }
                }
            });
            holder.tvCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a new dialog on each tap. Confirming fires ACTION_DIAL, which opens
                    // the dialer with the number filled in without placing the call, then
                    // dismisses the dialog. Cancelling only dismisses it.
                    final MessageDialog dialog = new MessageDialog(activity);
                    dialog.showDialog("客服电话", "400-555-0100", true,
                            "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4005550100"));
                                    activity.startActivity(intent);
                                    dialog.dismiss();
                                }
                            }, "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                }
            });
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Must run on every bind, so the cancel and pay handlers report this position's
        // reservation rather than an earlier one.
        holder.reserve = data;
        holder.tvServerName.setText(data.getService_name());
        double price = data.getPay_price();
        // A price of exactly 0 shows nothing. Otherwise, 35.5 is formatted with ##0.## and
        // followed by the yuan unit.
        holder.tvPrice.setText(0 == price ? "" : DoubleUtil.formatNumber(price, "##0.##") + "元");
        holder.tvCarNum.setText(data.getCar_no());
        // Type 1 is the pick-up mode, which shows the address. Any other value gets the self-drive
        // label and hides the address.
        if (1 == data.getReserve_type()) {
            holder.tvReserveMode.setText("预约取车");
            holder.tvAddr.setVisibility(View.VISIBLE);
            holder.tvAddr.setText(data.getAddr());
        } else {
            holder.tvReserveMode.setText("自驾上门");
            holder.tvAddr.setVisibility(View.GONE);
        }
        holder.tvName.setText(data.getName());
        // Joins day, a space, begin time, a dash and end time, so each part appears as the server
        // sent it.
        holder.tvTime.setText(data.getReserve_day() + " " + data.getB_time() + "-" + data.getE_time());
        // The shared ImageLoader loads asynchronously, and a recycled row is handed the new logo
        // URL on each bind.
        ImageLoader.getInstance().displayImage(data.getLogo(), holder.ivPhoto, DisplayOptions.buildBannerOptions());
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.tvServerName)
        TextView tvServerName;
        @Bind(R.id.tvPrice)
        TextView tvPrice;
        @Bind(R.id.iv_photo)
        RoundedImageView ivPhoto;
        @Bind(R.id.line_photo)
        LinearLayout linePhoto;
        @Bind(R.id.tvCarNum)
        TextView tvCarNum;
        @Bind(R.id.tvReserveMode)
        TextView tvReserveMode;
        @Bind(R.id.tvAddr)
        TextView tvAddr;
        @Bind(R.id.tvTime)
        TextView tvTime;
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.tvCancel)
        TextView tvCancel;
        @Bind(R.id.tvPay)
        TextView tvPay;
        @Bind(R.id.tvCall)
        TextView tvCall;
        /**
         * The reservation this row currently shows, read by the cancel and pay handlers when
         * clicked.
         */
        Reserve reserve;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setOnReserveActionListener(OnReserveActionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the reservation of the tapped row. Both callbacks are called from click handlers on
     * the UI thread.
     */
    public interface OnReserveActionListener {

        void onCancel(Reserve reserve);

        void onPay(Reserve reserve);
    }
}
