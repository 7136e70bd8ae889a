/*
 * Pages through car shops in a ViewPager. Each page is inflated from one layout and filled by
 * bindItem according to the type fixed at construction. Type 5 shows a round logo with the service
 * name and a single price pair. Types 1 to 4 and 6 show the service name without a logo, and type
 * 0 shows separate sedan and SUV prices. Every bound page gets a star rating and three listeners,
 * which open the ordering, expectation and evaluation screens through the shared activity and type
 * fields.
 */
package com.galtelix.carwash.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseFragmentActivity;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.util.DisplayOptions;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.util.StarRatingHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShopPagerAdapter extends PagerAdapter {

	private List<CarShop> shops = new ArrayList<>();

	/**
	 * Package-visible so the click listeners can open screens through it.
	 */
	BaseFragmentActivity activity;

	/**
	 * ShopOrderClickListener also reads this to pick the ordering screen and the service_type.
	 */
	int type;

	public ShopPagerAdapter(BaseFragmentActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	public void setShops(List<CarShop> shops) {
		// The caller's list object is kept rather than copied, so getCount follows later changes
		// to it directly.
		this.shops = shops;
		notifyDataSetChanged();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View item = View.inflate(activity, R.layout.view_pager_shop_item, null);
		bindItem(item, position);
		container.addView(item, 0);
		return item;
	}

	public void bindItem(View item, int position) {
		// When the list is null or the position is out of range, the page keeps the layout's own
		// contents and gets no listeners.
		if (shops != null && shops.size() > position) {
			RoundedImageView logoView = (RoundedImageView) item
					.findViewById(R.id.logo);
			TextView nameText = (TextView) item.findViewById(R.id.name);
			TextView orderBtn = (TextView) item.findViewById(R.id.order_button);
			TextView expectationBtn = (TextView) item
					.findViewById(R.id.expectation_button);
			TextView locationText = (TextView) item
					.findViewById(R.id.address);
			TextView distanceText = (TextView) item
					.findViewById(R.id.distance);

			TextView carTypeText = (TextView) item
					.findViewById(R.id.car_type_text);
			TextView carMemberPriceText = (TextView) item
					.findViewById(R.id.car_member_price_text);
			TextView carOriginalPriceText = (TextView) item
					.findViewById(R.id.car_original_price_text);

			TextView suvTypeText = (TextView) item
					.findViewById(R.id.suv_type_text);
			TextView suvMemberPriceText = (TextView) item
					.findViewById(R.id.suv_member_price_text);
			TextView suvOriginalPriceText = (TextView) item
					.findViewById(R.id.suv_original_price_text);

			TextView serviceNameText = (TextView) item
					.findViewById(R.id.service_name_text);
			
			ImageView star0 = (ImageView) item.findViewById(R.id.star0);
			ImageView star1 = (ImageView) item.findViewById(R.id.star1);
			ImageView star2 = (ImageView) item.findViewById(R.id.star2);
			ImageView star3 = (ImageView) item.findViewById(R.id.star3);
			ImageView star4 = (ImageView) item.findViewById(R.id.star4);
			CarShop shop = shops.get(position);
			
			// The three type checks are separate ifs, but their type sets never overlap, so at
			// most one of them binds the text. A type outside 0 to 6 gets only the rating and the
			// listeners.
			if (type == 5) {
				logoView.setVisibility(View.VISIBLE);
				logoView.setOval(true);
				// 异步加载图片
				ImageLoader.getInstance().displayImage(shop.getLogo(),
						logoView, DisplayOptions.buildBannerOptions());
				serviceNameText.setText(shop.getService_name());

				serviceNameText.setVisibility(View.VISIBLE);

				nameText.setText(shop.getShort_name());
				locationText.setText(shop.getAddress());
				// Only the layout with a logo uses 12dp address and distance text.
				locationText.setTextSize(
						TypedValue.COMPLEX_UNIT_DIP, 12);
				distanceText.setTextSize(
						TypedValue.COMPLEX_UNIT_DIP, 12);
				distanceText.setText(StringUtils.formatDistance(shop
						.getDistance()));

				carTypeText.setVisibility(View.GONE);
				suvTypeText.setVisibility(View.GONE);
				carMemberPriceText.setVisibility(View.GONE);
				carOriginalPriceText.setVisibility(View.GONE);
				// With a single price, the SUV price views hold it and the sedan ones are hidden.
				suvMemberPriceText.setText("¥" + shop.getMember_price());
				suvOriginalPriceText.setText("¥"
						+ shop.getOriginal_price());
			}

			if (type == 1 || type == 2 || type == 3 || type == 4
					|| type == 6) {

				serviceNameText.setText(shop.getService_name());
				
				nameText.setText(shop.getShort_name());
				locationText.setText(shop.getAddress());

				distanceText.setText(StringUtils.formatDistance(shop
						.getDistance()));
				
				logoView.setVisibility(View.GONE);

				serviceNameText.setVisibility(View.VISIBLE);

				suvTypeText.setVisibility(View.GONE);
				carTypeText.setVisibility(View.GONE);

				carMemberPriceText.setVisibility(View.GONE);
				carOriginalPriceText.setVisibility(View.GONE);
				suvMemberPriceText.setText("¥" + shop.getMember_price());
				suvOriginalPriceText.setText("¥"
						+ shop.getOriginal_price());

			}
			if (type == 0) {
				logoView.setVisibility(View.GONE);

				nameText.setText(shop.getShort_name());
				locationText.setText(shop.getAddress());

				// Type 0 shows both labels, using car_ prices for sedans and suv_ prices for SUVs.
				suvTypeText.setVisibility(View.VISIBLE);
				suvTypeText.setText("SUV");
				carTypeText.setText("轿车");
				carTypeText.setVisibility(View.VISIBLE);

				distanceText.setText(StringUtils.formatDistance(shop.getDistance()));
				carMemberPriceText.setText("¥" + shop.getCar_member_price());
				carOriginalPriceText.setText("¥"
						+ shop.getCar_original_price());
				suvMemberPriceText.setText("¥" + shop.getSuv_member_price());
				suvOriginalPriceText.setText("¥"
						+ shop.getSuv_original_price());

			}

			float avgScore = shop.getAverage_score();

			// Stars are bound for every type, and this call is given the whole page view rather
			// than the rating layout.
			StarRatingHelper.setStarRatingAlt(item, avgScore);

			// New listeners are made on each bind, so each one holds the shop at this position.
			orderBtn.setOnClickListener(new ShopOrderClickListener(this,shop));
			expectationBtn.setOnClickListener(new ExpectationClickListener(this));

			// 处理评价
			LinearLayout evLayout = (LinearLayout) item
					.findViewById(R.id.layoutrating);
			evLayout.setOnClickListener(new EvaluateClickListener(this,shop));
		}
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes ViewPager destroy and rebuild every page after notifyDataSetChanged,
		// so setShops redraws all shops.
		return POSITION_NONE;
	}

	public List<CarShop> getShops() {
		return shops;
	}

	public CarShop getShop(int position) {
		// Logs the list size at error level on each call. An empty list returns null instead of
		// reaching get.
		Logger.logError("carShops.size() = " + shops.size());

		if (shops.size() <= 0) {
			return null;
		}
		return shops.get(position);
	}

}
