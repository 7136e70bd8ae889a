/*
 * Feeds a list view with car shop rows, one per entry of the adapter's own shop list. setShops and
 * clearShops replace that list and redraw. getView reuses the holder stored as a row's tag when
 * the list hands back a recycled row. It fills the logo, name, address, distance, introduction and
 * star rating from the shop at that position.
 */
package com.galtelix.carwash.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.util.DisplayOptions;
import com.galtelix.carwash.util.StarRatingHelper;
import com.galtelix.carwash.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CarShopAdapter extends BaseAdapter {

    /**
     * Owned by the adapter: setShops copies the entries in, so later changes to the caller's list
     * do not show until setShops is called again.
     */
    private List<CarShop> shops = new ArrayList<CarShop>();

    private Context context;

    public CarShopAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears first, so a null argument leaves the list empty and then throws on addAll.
     */
    public void setShops(List<CarShop> shops) {
        this.shops.clear();
        this.shops.addAll(shops);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.shops.size();
    }

    @Override
    public Object getItem(int position) {
        return getShop(position);
    }

    public CarShop getShop(int position) {
        return this.shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        CarShopViewHolder holder;
        // Only a fresh row is inflated and searched for its views; recycled rows get the holder
        // back from their tag.
        if (view == null) {
            holder = new CarShopViewHolder(this);
            view = View.inflate(context, R.layout.adapter_carshop_item, null);
            holder.logoView = (ImageView) view.findViewById(R.id.item_photo_icon);
            holder.nameView = (TextView) view.findViewById(R.id.list_item_title);
            holder.addressView = (TextView) view.findViewById(R.id.list_item_subtitle);
            holder.distanceView = (TextView) view.findViewById(R.id.item_distance);
            holder.introView = (TextView) view.findViewById(R.id.adapter_introduction);
            holder.ratingLayout = (LinearLayout) view.findViewById(R.id.shops_rating_layout);
            view.setTag(holder);
        } else {
            holder = (CarShopViewHolder) view.getTag();
        }

        CarShop shop = shops.get(position);
        ImageLoader.getInstance().displayImage(shop.getLogo(), holder.logoView, DisplayOptions.buildPlaceholderOptions());
        holder.nameView.setText(shop.getShort_name());
        holder.addressView.setText(shop.getAddress());
        // On screens at most 480 wide, the name and address drop to 12dip.
        if (BaseApplication.getInstance().getScreenWidth() <= 480) {
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            holder.addressView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }
        holder.distanceView.setText(StringUtils.formatDistance(shop.getDistance()));
        holder.introView.setLines(2);
        // Visibility is set in both branches because a recycled row may still carry the previous
        // shop's state.
        if (StringUtils.isEmpty(shop.getIntroduction())) {
            holder.introView.setVisibility(View.GONE);
        } else {
            holder.introView.setVisibility(View.VISIBLE);
            holder.introView.setText(shop.getIntroduction());
        }
        StarRatingHelper.setStarRating(holder.ratingLayout, shop.getAverage_score());

        return view;
    }

    public void clearShops() {
        this.shops.clear();
        notifyDataSetChanged();
    }
}
