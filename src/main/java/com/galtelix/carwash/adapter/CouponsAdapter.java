/*
 * Backs a coupon list in which each row shows one Code: its service name, pack title and remark,
 * validity period, and a price shown as an amount, a discount or a free label. Data arrives
 * through addCodes and clearCodes. A sharing mode, switched by setShared, changes the row
 * background and shows a marker that depends on whether the code's id is in sharedCodeIds. Each
 * mutator calls notifyDataSetChanged, so the list redraws from the current codes, shared flag and
 * id list, which getView reads on every call. Rows are recycled through a ViewHolder stored as the
 * view's tag.
 */
package com.galtelix.carwash.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.Code;
import com.galtelix.carwash.util.DoubleUtil;
import com.galtelix.carwash.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Rows in display order. getView indexes into it directly, so positions must lie within its
     * size.
     */
    private List<Code> codes = new ArrayList<>();
    private boolean shared;
    /**
     * Ids are compared with Code.getCode_id using equals. Duplicates are allowed, and the list is
     * consulted only while shared is true.
     */
    private List<String> sharedCodeIds = new ArrayList<>();

    public CouponsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return codes.size();
    }

    @Override
    public Object getItem(int position) {
        return getCoupon(position);
    }

    public Code getCoupon(int position) {
        return codes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever codes is cleared or reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Holder setup runs only on inflation. Recycled views keep their holder and the banner
        // height computed here.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_coupons, null);
            holder = new ViewHolder(convertView);
            int width = BaseApplication.getInstance().getScreenWidth();
            // The height keeps a 750:272 ratio in integer arithmetic. For example, a 1080 px
            // screen gives 1080*272/750 = 391 px, with 391.68 truncated.
            holder.relaTop.setLayoutParams(new RelativeLayout.LayoutParams(width, width * 272 / 750));
            holder.view0 = convertView.findViewById(R.id.view0);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Code code = codes.get(position);
        // Both branches set the background and the marker's visibility, so a recycled row never
        // keeps the previous mode's look.
        if (shared) {
            holder.relaTop.setBackgroundResource(R.drawable.coupons_bg_share);
            holder.ivShared.setVisibility(View.VISIBLE);
            if (sharedCodeIds.contains(code.getCode_id())) {
                holder.ivShared.setImageResource(R.drawable.code_shared);
            } else {
                holder.ivShared.setImageResource(R.drawable.code_unshare);
            }
        } else {
            holder.relaTop.setBackgroundResource(R.drawable.coupons_bg);
            holder.ivShared.setVisibility(View.GONE);
        }
        String beginTime = code.getBegin_time();
        code.getCode_status();
        // The last row hides the view0 separator. Every other row shows it again, because its view
        // may come from a former last row.
        if (position == codes.size() - 1) {
            holder.view0.setVisibility(View.GONE);
        } else {
            holder.view0.setVisibility(View.VISIBLE);
        }

        holder.tvCodeName.setText(code.getService_name());

        holder.tvCodeDesc.setText(code.getCode_desc());

        // An empty pack title yields empty text rather than a pair of bare parentheses. A title of
        // A shows as (A).
        holder.tvPackTitle.setText(StringUtils.isEmpty(code.getPack_title()) ? "" : "(" + code.getPack_title() + ")");
        holder.tvPackRemark.setText(code.getPack_remark());

        holder.tvCouponsTimeBegin.setText(beginTime);
        holder.tvCouponsTimeEnd.setText("~" + code.getEnd_time());
        double couponsPrice = code.getPrice();
        // Prices above 10000 encode a discount rate (price / 10000); exactly 100000 means free
        if (couponsPrice > 10000.0) {
            // A stored 100000 shows the free label with no unit. It is the only case that leaves
            // the description visible.
            if (couponsPrice == 100000.0) {
                holder.tvCouponsPrice.setText("免费");
                holder.tvUnion.setText("");
                holder.tvCodeDesc.setVisibility(View.VISIBLE);
            } else {
                // For example, 85000 divided by 10000 gives the rate 8.5, formatted with one
                // optional decimal and followed by the discount unit.
                double discount = DoubleUtil.div(couponsPrice, 10000.0);
                holder.tvCouponsPrice.setText(DoubleUtil.formatNumber(discount, "##0.#"));
                holder.tvUnion.setText("折");
                holder.tvCodeDesc.setVisibility(View.GONE);
            }
        } else {
            // Since the test is strictly greater than, 10000 itself lands here as a plain amount,
            // formatted with the ##0.## pattern and the yuan unit.
            holder.tvCouponsPrice.setText(DoubleUtil.formatNumber(couponsPrice, "##0.##"));
            holder.tvUnion.setText("元");
            holder.tvCodeDesc.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.tv_code_name)
        TextView tvCodeName;
        @Bind(R.id.tv_code_desc)
        TextView tvCodeDesc;
        @Bind(R.id.tv_pack_title)
        TextView tvPackTitle;
        @Bind(R.id.tv_coupons_time_begin)
        TextView tvCouponsTimeBegin;
        @Bind(R.id.tv_coupons_time_end)
        TextView tvCouponsTimeEnd;
        @Bind(R.id.tv_coupons_type)
        TextView tvCouponsType;
        @Bind(R.id.iv_tobestart)
        ImageView ivTobestart;
        @Bind(R.id.ivShared)
        ImageView ivShared;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_coupons_price)
        TextView tvCouponsPrice;
        @Bind(R.id.tvUnion)
        TextView tvUnion;
        @Bind(R.id.tv_pack_remark)
        TextView tvPackRemark;
        @Bind(R.id.relaTop)
        RelativeLayout relaTop;
        @Bind(R.id.view0)
        View view0;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * addCodes appends, so a fresh load needs clearCodes first, or the old rows stay in front.
     */
    public void clearCodes() {
        codes.clear();
        notifyDataSetChanged();
    }

    /**
     * Passing null throws from ArrayList.addAll before the list is redrawn.
     */
    public void addCodes(List<Code> codes) {
        this.codes.addAll(codes);
        notifyDataSetChanged();
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. Changing it directly skips notifyDataSetChanged, so rows
     * update only on the next redraw.
     */
    public List<String> getSharedCodeIds() {
        return sharedCodeIds;
    }

    public void addSharedCodeId(String id) {
        this.sharedCodeIds.add(id);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first equal id, so an id added twice stays marked until it is removed
     * twice.
     */
    public void removeSharedCodeId(String id) {
        this.sharedCodeIds.remove(id);
        notifyDataSetChanged();
    }

    public void clearSharedCodeIds() {
        this.sharedCodeIds.clear();
        notifyDataSetChanged();
    }
}
