/*
 * Routes NurseRechargeActivity's network replies. handleMessage maps msg.what to a method index
 * (19→0, 35→1, 36→2, 45→4, 49→3, 76→5, 87→6). dispatchResult then branches on msg.arg1: 7 applies
 * the object in msg.obj, 8 and 10 show its text, and any other value calls dpd. Results update the
 * balance view and stored user, keep the pay config, start Alipay or UnionPay, or open the map
 * list.
 */
package com.galtelix.carwash.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.galtelix.carwash.bean.NannyOrder;
import com.galtelix.carwash.bean.PayConfig;
import com.galtelix.carwash.bean.UnionResult;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.main.MapListActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.Toaster;

class NurseRechargeHandler extends Handler {
	final NurseRechargeActivity activity;

	NurseRechargeHandler(NurseRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Unlisted what values are dropped, so a new request code gets no handling until it is
		// mapped here.
		switch (msg.what) {
		case 19:
			dispatchResult(msg, 0);
			break;
		case 35:
			dispatchResult(msg, 1);// 支付配置
			break;
		case 36:
			dispatchResult(msg, 2);
			break;
		case 45:
			dispatchResult(msg, 4);
			break;
		case 49:
			dispatchResult(msg, 3);
			break;
		case 76:
			dispatchResult(msg, 5);
			break;
		case 87:
			dispatchResult(msg, 6);
			break;
		default:
			break;
		}
	}

	private void dispatchResult(Message msg, int method) {
		Intent intent;
		UnionResult unionResult;
		NannyOrder nannyOrder;
		String comments;
		String content;
		User user;
		User oldUser;
		switch (msg.arg1) {
		// For method 5, arg1 8 shows no text. The activity returns result 1 with "order" true and
		// finishes, without calling dpd.
		case 8:
			if (method == 5) {
				intent = new Intent();
				intent.putExtra("order", true);
				activity.setResult(1, intent);
				activity.finish();
				break;
			}
			activity.dpd();
			comments = (String) msg.obj;
			// Non-empty text from msg.obj is shown as it is; null or empty text falls back to a
			// fixed message.
			if (!StringUtils.isEmpty(comments)) {
				Toaster.show(activity.baseActivity, comments, Toast.LENGTH_SHORT);
			} else {
				Toaster.show(activity.baseActivity, "服务器出错", Toast.LENGTH_SHORT);
			}
			break;
		case 10:
			activity.dpd();
			// For method 5, arg1 10 also ends the activity with the order result, but calls dpd
			// first.
			if (method == 5) {
				Intent result = new Intent();
				result.putExtra("order", true);
				activity.setResult(1, result);
				activity.finish();
			} else {
				content = (String) msg.obj;
				if (!StringUtils.isEmpty(content)) {
					Toaster.show(activity.baseActivity, content, Toast.LENGTH_SHORT);
				} else {
					Toaster.show(activity.baseActivity, "网络不给力，请稍后再试",
							Toast.LENGTH_SHORT);
				}
			}
			break;

		case 7:
			switch (method) {

			// Takes the remainder and share URL from the returned User. Only the remainder is
			// copied onto the stored user before saving, and then the success dialog opens.
			case 0:
				activity.dpd();
				oldUser = (User) msg.obj;
				user = AppHelper.loadUser();
				activity.remainderView.setText(oldUser.getAccount_remainder());
				activity.remark = oldUser.getShare_order_url();
				user.setAccount_remainder(oldUser.getAccount_remainder());
				AppHelper.saveUser(user);
				activity.showPaySuccessDialog();
				break;
			case 1:
				PayConfig config = (PayConfig) msg.obj;
				activity.payConfig = config;
				break;
			// Does the same work as method 0, but only when msg.obj is non-null; a null result
			// just calls dpd.
			case 2:
				activity.dpd();
				oldUser = (User) msg.obj;
				if (oldUser != null) {
					String remainderText = oldUser.getAccount_remainder();
					activity.remark = oldUser.getShare_order_url();
					user = AppHelper.loadUser();
					user.setAccount_remainder(remainderText);
					AppHelper.saveUser(user);
					activity.remainderView.setText(remainderText);
					activity.showPaySuccessDialog();
				}
				break;
			// purchaseHelper is set by NurseRechargeSubmitListener for payType 2; while it is
			// null, this reply is dropped.
			case 3:
				if (activity.purchaseHelper != null) {
					activity.purchaseHelper.startAlipayPay();
				}
				break;
			// Refreshes the balance view and the stored user without calling dpd or showing a
			// dialog.
			case 4:
				oldUser = (User) msg.obj;
				user = AppHelper.loadUser();
				activity.remainderView.setText(oldUser.getAccount_remainder());
				user.setAccount_remainder(oldUser.getAccount_remainder());
				AppHelper.saveUser(user);
				break;
			// Sets result 1 with "order" true and the service type. It then opens MapListActivity
			// with the nanny order, service type 5 and "isopen" "1", and finishes.
			case 5:
				activity.dpd();
				nannyOrder = (NannyOrder) msg.obj;
				Bundle exit = new Bundle();
				exit.putSerializable("nannyOrder", nannyOrder);
				exit.putInt("service_type", 5);
				exit.putString("isopen", "1");
				intent = new Intent();
				intent.putExtra("order", true);
				intent.putExtra("service_type",
						activity.serviceType.getService_type());
				activity.setResult(1, intent);
				activity.turnToActivity(MapListActivity.class, true,
						exit, 67);
				activity.finish();
				break;
			// UnionPay starts only when resultHandler exists (it is built for payType 4) and the
			// result is non-null.
			case 6:
				unionResult = (UnionResult) msg.obj;
				if (activity.resultHandler != null && unionResult != null)
					activity.resultHandler.startUnionPay(unionResult);
				break;
			default:
				break;
			}
			break;
		default:
			activity.dpd();
			break;
		}
	}
}
