/*
 * Fills a list of car shops, one row per shop, with logo, name, distance, prices and a star
 * rating. The type given at construction picks one of two row layouts for every row. Type 5 shows
 * a round logo, the service count and a single member and original price. Any other type shows the
 * address and a rounded-corner logo, and type 0 alone shows car prices with a starting-price mark.
 * Rows are recycled through a ShopViewHolder stored in each view's tag.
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
import com.galtelix.carwash.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends BaseAdapter {

	private Context context;
	private List<CarShop> shops = new ArrayList<>();
	private int type;

	public ShopAdapter(Context context, int type) {
		this.context = context;
		this.type = type;
	}

	public void addShops(List<CarShop> data) {
		shops.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	public CarShop getShop(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return getShop(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ShopViewHolder holder = null;
		if (convertView == null) {
			// The holder is made once per inflated row, and later calls reuse it from the tag.
			holder = new ShopViewHolder(this);
			convertView = View.inflate(context, R.layout.shop_list_item, null);

			holder.logoView = (RoundedImageView) convertView
					.findViewById(R.id.icon);
			holder.badgeView = (ImageView) convertView.findViewById(R.id.icon2);
			holder.originalPriceText = (TextView) convertView
					.findViewById(R.id.o_price);
			holder.memberPriceText = (TextView) convertView
					.findViewById(R.id.member_price);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.detailText = (TextView) convertView
					.findViewById(R.id.address);
			holder.distanceText = (TextView) convertView
					.findViewById(R.id.distance);

			holder.extraText = (TextView) convertView.findViewById(R.id.badge);
			holder.evaluationCountText = (TextView) convertView
					.findViewById(R.id.evaluation_count);
			holder.ratingLayout = (LinearLayout) convertView
					.findViewById(R.id.layoutrating);

			holder.backgroundLayout = (LinearLayout) convertView
					.findViewById(R.id.background);
			convertView.setTag(holder);
		} else {
			holder = (ShopViewHolder) convertView.getTag();
		}

		final CarShop shop = shops.get(position);

		holder.nameText.setText(shop.getShort_name());

		// A screen width of 480 or less gets 12dp name and address text.
		if (BaseApplication.getInstance().getScreenWidth() <= 480) {
			holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			holder.detailText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		}

		// Both layouts use two lines here, one for the address and the other for the service
		// count.
		holder.detailText.setLines(2);
		float f = shop.getDistance();

		// Type is fixed per adapter, so a recycled row always went through this same branch. That
		// is why neither branch resets views that only the other one changes.
		if (type != 5) {
			holder.detailText.setText(shop.getAddress());
			holder.backgroundLayout.setBackgroundDrawable(null);

			// After the corners get a radius of 7, the logo loads with a ShopImageListener, which
			// keeps it centre-cropped through every load stage.
			holder.logoView.setCornerRadii(7.0f, 7.0f, 7.0f, 7.0f);

			// 异步加载图片
			ImageLoader.getInstance().displayImage(shop.getLogo(),
					holder.logoView, DisplayOptions.buildAvatarOptions(),
					new ShopImageListener(this,holder));

			if (StringUtils.isEmpty(shop.getService_year())) {

			}

			holder.evaluationCountText
					.setText(shop.getEvaluation_counts() + "人评价");
			holder.badgeView.setVisibility(View.VISIBLE);

			holder.distanceText.setText(StringUtils.formatDistance(f));
			if (type == 0) {
				// Type 0 shows car_member_price followed by a starting-price mark, and
				// car_original_price. Other types use member_price and original_price.
				holder.memberPriceText.setText("¥"
						+ shop.getCar_member_price() + "起");
				holder.originalPriceText.setText("¥"
						+ shop.getCar_original_price());
			} else {
				holder.memberPriceText.setText("¥" + shop.getMember_price());
				holder.originalPriceText.setText("¥"
						+ shop.getOriginal_price());
			}
		} else {
			String content = shop.getService_count();
			holder.distanceText.setText(StringUtils.formatDistance(f));

			if (StringUtils.isEmpty(content)) {
				// An empty service count is shown as 0, giving "服务次数:0次".
				content = "0";
			}
			holder.detailText.setText("服务次数:" + content + "次");
			holder.logoView.setOval(true);

			holder.evaluationCountText
					.setText(shop.getEvaluation_counts() + "人评价");
			// Only type 5 rows colour the evaluation count green.
			holder.evaluationCountText.setTextColor(context.getResources()
					.getColor(R.color.default_green));
			
			// 异步加载图片
			ImageLoader.getInstance().displayImage(shop.getLogo(),
					holder.logoView, DisplayOptions.buildBannerOptions());
			
			holder.memberPriceText.setText("¥" + shop.getMember_price());
			holder.originalPriceText.setText("¥"
					+ shop.getOriginal_price());
		}

		float avgScore = shop.getAverage_score();
		// Both layouts draw their stars from average_score.
		StarRatingHelper.setStarRating(holder.ratingLayout, avgScore);


		return convertView;
	}

	public void clearShops() {
		shops.clear();
		notifyDataSetChanged();
	}
}
