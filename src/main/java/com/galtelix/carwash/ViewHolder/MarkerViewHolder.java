/*
 * Renders a car shop as a map marker image. A holder inflates the info-window layout, fills in the
 * shop name and either a price or a star rating depending on type and theme, and draws the view
 * into a Bitmap. getInstance keeps one shared holder whose view sits in a FrameLayout container.
 * The MarkerOptions overload of loadData puts the view in that container so getView can draw it.
 * For type 5, the shared holder gives the work to a new holder. That holder loads the shop logo
 * asynchronously and sets the marker icon itself once the load finishes.
 */
package com.galtelix.carwash.ViewHolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.util.DensityUtils;
import com.galtelix.carwash.util.DisplayOptions;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.util.StarRatingHelper;
import com.galtelix.carwash.view.DeletelineTextView;
import com.galtelix.carwash.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;

public class MarkerViewHolder implements Serializable {

	/**
	 * loadData compares this against instance to decide whether a type-5 request is handed to a
	 * new holder.
	 */
	private static MarkerViewHolder instance;
	/**
	 * The private constructor inflates this layout; the public constructor replaces it with
	 * root.getId().
	 */
	private int layoutId = R.layout.infowindow;

	protected View view;
	protected Context context;
	/**
	 * Only the private constructor creates this; loadData(MarkerOptions) and getView depend on it.
	 */
	private FrameLayout container;

	TextView nameText;
	RelativeLayout logoLayout;
	LinearLayout nameLine;
	LinearLayout evaluateLine;
	LinearLayout priceLine;
	LinearLayout bottomLine;
	TextView bottomText;
	TextView viewTop;
	RoundedImageView logoImage;
	RelativeLayout rootLayout;
	TextView memberPriceText;
	DeletelineTextView originalPriceText;

	/**
	 * Used by getInstance and by the type-5 hand-off; each call inflates a fresh layout, so views
	 * are never shared between holders.
	 */
	private MarkerViewHolder(Context context) {
		this.context = context;
		container = new FrameLayout(context);
		view = View.inflate(context, getLayoutId(), null);
		bindViews(view);
	}

	/**
	 * Wraps an existing root instead of inflating one and tags the root with this holder; no
	 * container is created here.
	 */
	public MarkerViewHolder(Context context, View root) {
		this.context = context;
		layoutId = root.getId();
		this.view = root;
		bindViews(view);
		view.setTag(this);
	}

	/**
	 * The first call creates the holder and keeps its context; later calls return that same holder
	 * whatever context they pass.
	 */
	public static MarkerViewHolder getInstance(Context context)
	{
		if (instance==null)
		{
			instance=new MarkerViewHolder(context);
		}
		return instance;
	}
	protected int getLayoutId() {
		return layoutId;
	}

	/**
	 * Each id must exist in the bound layout, because later steps use these fields without null
	 * checks.
	 */
	protected void bindViews(View view) {
		viewTop =(TextView) view.findViewById(R.id.view_top);
		nameText = (TextView)view.findViewById(R.id.tv_name);
		nameLine = (LinearLayout) view.findViewById(R.id.line_name);
		bottomText = (TextView) view.findViewById(R.id.view_bottom);
		evaluateLine = (LinearLayout) view.findViewById(R.id.line_evaluate);
		memberPriceText = (TextView) view.findViewById(R.id.tv_member_price);
		originalPriceText = (DeletelineTextView) view.findViewById(R.id.tv_original_price);
		priceLine = (LinearLayout) view.findViewById(R.id.line_price);
		bottomLine = (LinearLayout) view.findViewById(R.id.line_bottom);
		logoImage = (RoundedImageView) view.findViewById(R.id.iv_logo);
		logoLayout = (RelativeLayout) view.findViewById(R.id.rela_logo);
		rootLayout = (RelativeLayout) view.findViewById(R.id.layout);
	}

	/**
	 * The shared holder is reused, so each call sets the background, colours, padding and the
	 * visibility of the price and rating lines again.
	 */
	public void loadData(final CarShop carShop, int theme, int type, boolean isCheck, final MarkerOptions marker) {

		// The container is cleared before adding so the same view can be added again without still
		// having a parent.
		container.removeAllViews();
		container.addView(view);

		nameText.setText(carShop.getShort_name());
		// Theme 1 also recolours both price texts; other themes change only the background and the
		// name colour.
		if (theme==1)
		{
			rootLayout.setBackgroundResource(isCheck? R.drawable.nineteen_check:R.drawable.infowindow);
			nameText.setTextColor(isCheck?context.getResources().getColor(R.color.nineteen_gold):context.getResources().getColor(R.color.nineteen_black));
			memberPriceText.setTextColor(context.getResources().getColor(R.color.nineteen_gold));
			originalPriceText.setTextColor(context.getResources().getColor(R.color.nineteen_hit));
		}
		else
		{
			rootLayout.setBackgroundResource(isCheck? R.drawable.infowindow_check:R.drawable.infowindow);
			nameText.setTextColor(isCheck?context.getResources().getColor(R.color.white):context.getResources().getColor(R.color.black));
		}
		// The padding is applied after the background because setting a background resource can
		// replace the padding; 13, 10, 15 and 15 dp are converted to pixels as left, top, right
		// and bottom.
		rootLayout.setPadding(DensityUtils.dip2px(context,13.0F),DensityUtils.dip2px(context,10.0F),DensityUtils.dip2px(context,15.0F),DensityUtils.dip2px(context,15.0F));
		memberPriceText.getPaint().setFakeBoldText(isCheck);
		evaluateLine.setVisibility(View.GONE);
		priceLine.setVisibility(View.VISIBLE);

		// Type 0 uses the car prices; types 1–4 and 6 use the general prices. For example, a
		// member price of 25 shows as "¥25". Type 5 hides prices, and any other value keeps the
		// previous text.
		if (type == 0)
		{
			memberPriceText.setText("¥"+carShop.getCar_member_price());
			originalPriceText.setText("¥"+carShop.getCar_original_price());
		}
		if (type==1 || type==2 || type==3 ||type==4 || type==6)
		{
			memberPriceText.setText("¥"+carShop.getMember_price());
			originalPriceText.setText("¥"+carShop.getOriginal_price());
		}
		if (type==5){
			evaluateLine.setVisibility(View.VISIBLE);
			priceLine.setVisibility(View.GONE);
			priceLine.setVisibility(View.GONE);
			viewTop.setVisibility(View.VISIBLE);
			bottomText.setVisibility(View.VISIBLE);
			logoLayout.setVisibility(View.VISIBLE);
			// Theme 1 draws the average score with the alternate star style.
			if (theme==1)
				StarRatingHelper.setStarRatingAlt(evaluateLine, carShop.getAverage_score());
			else
				StarRatingHelper.setStarRating(evaluateLine, carShop.getAverage_score());
		}
		// For type 5 the marker icon is set only when the logo load completes. Failed or cancelled
		// loads leave the icon unchanged.
		// The shared instance hands each type-5 load to its own holder, so loads do not share a view.
		if (type==5 && this==instance){
			// The shared holder has already styled its own views. The new holder repeats the whole
			// call and, because it is not instance, takes the logo branch below.
			new MarkerViewHolder(context).loadData(carShop, theme, type, isCheck, marker);
		}
		if (type==5 && this!=instance){
			logoImage.setVisibility(View.VISIBLE);
			logoImage.setOval(true);
			// The listener sets CENTER_CROP in every callback, so the scale type is the same
			// whether the load succeeds or not.
			ImageLoader.getInstance().displayImage(carShop.getLogo(),
					logoImage, DisplayOptions.buildBannerOptions(), new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							logoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
						}

						@Override
						public void onLoadingFailed(String imageUri,View view, FailReason failReason) {
							logoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, android.graphics.Bitmap loadedImage) {
							Logger.log("onLoadingComplete");
							// With an empty URI or no bitmap, the logo keeps its current image,
							// but the snapshot and icon update still run.
							if (StringUtils.isEmpty(imageUri) || loadedImage == null ) { // 下载失败
								logoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
							} else {
								logoImage.setImageBitmap(loadedImage);
								logoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
							}
							// The snapshot is taken of rootLayout after the logo is set, so the
							// icon includes the loaded image.
							Bitmap bit=convertViewToBitmap(rootLayout);
							if(bit != null) {
								BitmapDescriptor bd=null;
								bd = BitmapDescriptorFactory.fromBitmap(bit);
								marker.icon(bd);
							}
						}
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							logoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
						}
					});
		}
	}
	/**
	 * Does the same as the MarkerOptions overload but leaves the container alone, and updates a
	 * marker that is already placed.
	 */
	public void loadData(CarShop carShop, int theme, int type, boolean isCheck, final Marker marker) {

		nameText.setText(carShop.getShort_name());
		if (theme==1)
		{
			rootLayout.setBackgroundResource(isCheck? R.drawable.nineteen_check:R.drawable.infowindow);
			nameText.setTextColor(isCheck?context.getResources().getColor(R.color.nineteen_gold):context.getResources().getColor(R.color.nineteen_black));
			memberPriceText.setTextColor(context.getResources().getColor(R.color.nineteen_gold));
			originalPriceText.setTextColor(context.getResources().getColor(R.color.nineteen_hit));
		}
		else
		{
			rootLayout.setBackgroundResource(isCheck? R.drawable.infowindow_check:R.drawable.infowindow);
			nameText.setTextColor(isCheck?context.getResources().getColor(R.color.white):context.getResources().getColor(R.color.black));
		}
		rootLayout.setPadding(DensityUtils.dip2px(context,13.0F),DensityUtils.dip2px(context,10.0F),DensityUtils.dip2px(context,15.0F),DensityUtils.dip2px(context,15.0F));
		memberPriceText.getPaint().setFakeBoldText(isCheck);
		evaluateLine.setVisibility(View.GONE);
		priceLine.setVisibility(View.VISIBLE);

		if (type == 0)
		{
			memberPriceText.setText("¥"+carShop.getCar_member_price());
			originalPriceText.setText("¥"+carShop.getCar_original_price());
		}
		if (type==1 || type==2 || type==3 ||type==4 || type==6)
		{
			memberPriceText.setText("¥"+carShop.getMember_price());
			originalPriceText.setText("¥"+carShop.getOriginal_price());
		}
		if (type==5){
			evaluateLine.setVisibility(View.VISIBLE);
			priceLine.setVisibility(View.GONE);
			priceLine.setVisibility(View.GONE);
			viewTop.setVisibility(View.VISIBLE);
			bottomText.setVisibility(View.VISIBLE);
			logoLayout.setVisibility(View.VISIBLE);
			if (theme==1)
				StarRatingHelper.setStarRatingAlt(evaluateLine, carShop.getAverage_score());
			else
				StarRatingHelper.setStarRating(evaluateLine, carShop.getAverage_score());
		}
		if (type==5 && this==instance){
			// The new holder calls this same Marker overload, so setIcon runs on the live marker
			// when its logo arrives.
			new MarkerViewHolder(context).loadData(carShop, theme, type, isCheck, marker);
		}
		if (type==5 && this!=instance){
			logoImage.setVisibility(View.VISIBLE);
			logoImage.setOval(true);
			ImageLoader.getInstance().displayImage(carShop.getLogo(),
					logoImage, DisplayOptions.buildBannerOptions(), new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							logoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
						}

						@Override
						public void onLoadingFailed(String imageUri,View view, FailReason failReason) {
							logoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, android.graphics.Bitmap loadedImage) {
							Logger.log("onLoadingComplete");
							if (StringUtils.isEmpty(imageUri) || loadedImage == null ) { // 下载失败
								logoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
							} else {
								logoImage.setImageBitmap(loadedImage);
								logoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
							}
							Bitmap bit=convertViewToBitmap(rootLayout);
							if(bit != null) {
								BitmapDescriptor bd=null;
								bd = BitmapDescriptorFactory.fromBitmap(bit);
								// Replaces the icon of the marker already on the map.
								marker.setIcon(bd);
							}
						}
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							logoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
						}
					});
		}
	}
	public  Bitmap convertViewToBitmap(View view) {
		// layout params go on the holder's inflated view, the passed view is measured
		this.view.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		// UNSPECIFIED specs let the view take its natural size; for example, content that needs
		// 200×80 px measures 200×80 and is laid out at (0, 0, 200, 80).
		view.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
				0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		// The old cache is destroyed first so the bitmap reflects the latest content instead of an
		// earlier render.
		view.destroyDrawingCache();
		view.buildDrawingCache();
		return Bitmap.createBitmap(view.getDrawingCache());
	}

	/**
	 * This returns a drawing of the container, not a View. It works only on holders built by the
	 * private constructor after loadData(MarkerOptions) has put the view into the container.
	 */
	public Bitmap getView(){

		return convertViewToBitmap(container);

	}
}
