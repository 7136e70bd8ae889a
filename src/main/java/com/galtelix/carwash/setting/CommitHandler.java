/*
 * Drives the car-shop submission. Photos upload one at a time, and each upload reply appends its
 * address and a comma to activity.builder. When the number of replies reaches photoUrls.size(),
 * the trailing comma is dropped and the joined list goes to ShopApi.submitCarshop with the shop
 * fields. Messages 31, 32 and 33 map to codes 2, 1 and 3. Code 1 handles an upload reply, and code
 * 3 handles the submit reply, which shows a toast and finishes the activity 300 ms later.
 */
package com.galtelix.carwash.setting;

import android.os.Message;
import android.widget.Toast;

import com.galtelix.carwash.bean.Photos;
import com.galtelix.carwash.http.CancelToken;
import com.galtelix.carwash.http.ShopApi;
import com.galtelix.carwash.util.MessageDispatchHandler;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.view.Toaster;

class CommitHandler extends MessageDispatchHandler
{
	final CarShopCommitActivity activity;

	CommitHandler(CarShopCommitActivity activity)
	{
		this.activity = activity;
	}

	/*
	 * @see com.galtelix.carwash.util.MessageDispatchHandler#handleMessage(android
	 * .os.Message)
	 */
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 31:
			dispatch(msg, 2);
			break;
		case 32:
			dispatch(msg, 1);
			break;
		case 33:
			dispatch(msg, 3);
			break;
		}
		// Reset after every message, whether or not the switch matched it.
		activity.submitting = false;
	}

	/*
	 * @see com.galtelix.carwash.util.MessageDispatchHandler#showServerError(
	 * android.os.Message, int)
	 */
	@Override
	public void showServerError(Message msg, int what)
	{
		// Error paths also call dpd, as the upload path does under code 1.
		super.showServerError(msg, what);
		activity.dpd();
	}

	/*
	 * @see com.galtelix.carwash.util.MessageDispatchHandler#showNetworkError(
	 * android.os.Message, int)
	 */
	@Override
	public void showNetworkError(Message msg, int what)
	{
		super.showNetworkError(msg, what);
		activity.dpd();
	}

	/*
	 * @see
	 * com.galtelix.carwash.util.MessageDispatchHandler#handleResult(android.os
	 * .Message, int)
	 */
	@Override
	public void handleResult(Message msg, int what)
	{
		switch (what)
		{
		case 1:
			activity.dpd();
			// uploadIndex counts finished uploads and serves as both the next photo index and the
			// stop test. With 3 photos it rises to 1 and then 2, each time starting uploadPhoto
			// with that index, and on reaching 3 it sends the submit.
			activity.uploadIndex++;
			// 保存当前上传的地址
			Photos photoUrl = (Photos) msg.obj;
			activity.builder.append(photoUrl.getPhotoAddrs()).append(",");
			if (activity.uploadIndex == activity.photoUrls.size())
			{
				// Drops the trailing comma, so "a,b,c," becomes "a,b,c".
				activity.builder.delete(activity.builder.length() - 1,
					activity.builder.length());
				CancelToken submitCarshopToken = ShopApi.getInstance().submitCarshop(
					activity.carShop.getName(),
					activity.carShop.getShort_name(), activity.builder
						.toString(), activity.carShop.getAddress(),
					activity.carShop.getPhone(),
					activity.carShop.getAdmin_phone(),
					activity.carShop.getLongitude() + "",
					activity.carShop.getLatitude() + "", "", "", "", "",
					activity.carShop.getCar_original_price(), activity.carShop
						.getCar_vip_price(), activity.carShop
						.getCar_member_price(), activity.carShop
						.getCar_agreement_price(), activity.carShop
						.getSuv_original_price(), activity.carShop
						.getSuv_vip_price(), activity.carShop
						.getSuv_member_price(), activity.carShop
						.getSuv_agreement_price(),
					AppHelper.loadUser().getMember_id(), "",
					activity.carShop.getCity_id(), AppHelper.loadUser()
						.getCrm_user(), activity.handler);
				// The submit's token joins the other pending calls in asyncHandlers.
				activity.asyncHandlers.add(submitCarshopToken);
			}
			else
			{
				activity.uploadPhoto(activity.uploadIndex);
			}
			break;
		case 3:
			Toaster.show(activity, "车场提交成功", Toast.LENGTH_SHORT);
			// Posted on the activity's own handler, so the finish happens on the main thread after
			// the toast has appeared.
			activity.handler.postDelayed(
				new CommitFinishRunnable(CommitHandler.this), 300);
			break;
		}
	}
}
