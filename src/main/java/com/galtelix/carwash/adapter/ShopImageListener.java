/*
 * Keeps a shop row's logo at CENTER_CROP in every loading callback, whether the load starts,
 * fails, completes or is cancelled, so the scale type never depends on the result. It acts on the
 * holder it was built with, which ShopAdapter passes for rows of any type other than 5.
 */
package com.galtelix.carwash.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ShopImageListener implements ImageLoadingListener{
	final ShopAdapter adapter;
	final ShopViewHolder holder;
	
	ShopImageListener(ShopAdapter adapter,ShopViewHolder holder){
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		holder.logoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		holder.logoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		holder.logoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		holder.logoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

}
