/*
 * Drives sending a message with photos. Each upload result (what 32) appends the returned address
 * and a comma to the activity's resultBuilder, then starts the next upload by uploadIndex. After
 * the last upload, the joined addresses go out with the question through askNanny. The ask result
 * (what 52) shows a toast and finishes the screen with result code 64. A failed photo upload only
 * shows a toast and keeps the page open; other failures fall through to the inherited handling.
 */
package com.galtelix.carwash.baimax;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.galtelix.carwash.bean.Photos;
import com.galtelix.carwash.http.NannyHttpClient;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.MessageDispatchHandler;
import com.galtelix.carwash.view.Toaster;

class MessageResultHandler extends MessageDispatchHandler {
	final BaimaxMessageActivity activity;

	MessageResultHandler(BaimaxMessageActivity baimaxMessageActivity) {
		activity = baimaxMessageActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// What 32 maps to type 0 (one photo uploaded) and 52 to type 1 (question sent); other
		// codes are ignored.
		switch (msg.what) {
		case 32:
			dispatch(msg, 0);
			break;
		case 52:
			dispatch(msg, 1);
			break;
		}
	}

	@Override
	public void handleResult(Message msg, int type) {
		switch (type) {
		case 1:

			activity.dpd();
			Toaster.show(activity.baseActivity, "留言成功", Toast.LENGTH_SHORT);
			Intent intent = new Intent();
			intent.putExtra("ask", true);
			// Returns result code 64 with ask=true to whichever activity started this one for a
			// result.
			activity.setResult(64, intent);
			activity.finish();
			break;
		case 0:
			// uploadIndex counts finished uploads, so after the increment it equals the number
			// done. With 3 paths, the third result makes it 3 and triggers the submit.
			activity.uploadIndex++;
			Photos photos = (Photos) msg.obj;
			String newPath = photos.getPhotoAddrs();
			activity.resultBuilder.append(newPath).append(",");
			if (activity.uploadIndex == activity.imagePaths.size()) {// 到了最后一位了
				// Drops the trailing comma, so "a,b," becomes "a,b".
				activity.resultBuilder.delete(activity.resultBuilder.length()-1, activity.resultBuilder.length());	
				// A missing type or location is sent as an empty string. The response is delivered
				// to activity.handler.
				NannyHttpClient.getInstance().askNanny(
						activity.selectedType==null?"":activity.selectedType.getType_id(), AppHelper.loadUser().getMember_id(),
						activity.questionInput.getText().toString(),
						AppHelper.location==null?"":AppHelper.location.latitude +"",
						AppHelper.location==null?"":AppHelper.location.longitude +"",
						activity.resultBuilder.toString(),
						activity.sourceType+"", activity.handler);
			} else {
				activity.uploadImage(activity.uploadIndex);// 上传下一张
			}
			break;
		}

	}

	@Override
	public void showNetworkError(Message message, int type) {
		// The loading dialog is dismissed for every network error before the message is chosen.
		activity.dpd();
		if (type == 0)// 上传图片失败
			Toaster.show(activity.baseActivity, "图片上传失败,请重新上传",
					Toast.LENGTH_SHORT);// 当前页面停留.等待重新选择.上传
		else
			super.showNetworkError(message, type);
	}

	@Override
	public void showServerError(Message msg, int type) {
		activity.dpd();
		if (type == 0)// 上传图片失败.
			Toaster.show(activity.baseActivity, "图片上传失败,请重新上传",
					Toast.LENGTH_SHORT);// 当前页面停留.等待重新选择.上传
		else
			super.showServerError(msg, type);
	}
}
