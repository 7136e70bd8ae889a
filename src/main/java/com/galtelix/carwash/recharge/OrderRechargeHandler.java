/*
 * Handles OrderRechargeActivity's network replies. handleMessage maps msg.what to a method index
 * (11→0, 12→5, 19→1, 27→2, 35→3, 36→4, 45→7, 49→6, 87→8). dispatchResult branches on msg.arg1: 7
 * applies msg.obj, 8 and 10 show its text or a fallback, and other values only call dpd. The shop
 * reply leads to loadCars and the pay config reply to requestRoute, so loading runs as a chain of
 * replies.
 */
package com.galtelix.carwash.recharge;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.galtelix.carwash.bean.Car;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.bean.Code;
import com.galtelix.carwash.bean.PayConfig;
import com.galtelix.carwash.bean.UnionResult;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.Toaster;

import java.util.ArrayList;
import java.util.List;

class OrderRechargeHandler extends Handler {
	final OrderRechargeActivity activity;

	OrderRechargeHandler(OrderRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 11:
			dispatchResult(msg, 0);// 车辆列表
			break;
		case 12:
			dispatchResult(msg, 5);
			break;
		case 19:
			dispatchResult(msg, 1);
			break;
		case 27:
			dispatchResult(msg, 2);// 商家信息
			break;
		case 35:
			dispatchResult(msg, 3);// 支付配置
			break;
		case 36:
			dispatchResult(msg, 4);
			break;
		case 45:
			dispatchResult(msg, 7);
			break;
		case 49:
			dispatchResult(msg, 6);
			break;
		case 87:
			dispatchResult(msg, 8);
			break;
		default:
			break;
		}
	}

	/**
	 * The suppression covers the unchecked cast of msg.obj to List<Car> for method 0.
	 */
	@SuppressWarnings("unchecked")
	private void dispatchResult(Message msg, int method) {
		Car car;
		UnionResult unionResult;
		String comments;
		String content;
		User user;
		User oldUser;
		String remainderText;
		switch (msg.arg1) {
		// arg1 8 and 10 differ only in the fallback text shown when msg.obj is null or empty.
		case 8:
			activity.dpd();
			comments = (String) msg.obj;
			if (!StringUtils.isEmpty(comments)) {
				Toaster.show(activity.baseActivity, comments,
						Toast.LENGTH_SHORT);
			} else {
				Toaster.show(activity.baseActivity, "服务器出错",
						Toast.LENGTH_SHORT);
			}
			break;
		case 10:
			activity.dpd();
			content = (String) msg.obj;
			if (!StringUtils.isEmpty(content)) {
				Toaster.show(activity.baseActivity, content,
						Toast.LENGTH_SHORT);
			} else {
				Toaster.show(activity.baseActivity, "网络不给力，请稍后再试",
						Toast.LENGTH_SHORT);
			}
			break;

		case 7:
			switch (method) {
			case 2:
				activity.dpd();
				
				CarShop shopInfo = (CarShop) msg.obj;
				// A null shop result leaves carShop, the coupon and the cars unchanged, and
				// loadCars is not called.
				if (shopInfo != null) {
					activity.carShop = shopInfo;
					// The placeholder coupon is built from shop data only when loggedIn is on,
					// the shop reports codes, no code is selected yet, and priceLoaded is false. A
					// later shop result never replaces an existing selection.
					if (AppHelper.loggedIn && activity.carShop.getCode_count() != 0
							&& activity.selectedCode == null
							&& !activity.priceLoaded) {
						// Price and names come from carShop, while the code id and pay flag come
						// from shopInfo; here both refer to the same object.
						activity.selectedCode = new Code();
						activity.selectedCode.setPrice(activity.carShop
								.getPrice());
						activity.selectedCode.setCode_id(shopInfo.getCode_id());
						activity.selectedCode.setPay_flag(shopInfo
								.getPay_flag());
						activity.selectedCode.setComp_name(activity.carShop
								.getComp_name());
						activity.selectedCode.setCode_name(activity.carShop
								.getCode_name());
					}

					// The shop view refreshes whether or not a coupon was built. Cars load only
					// when loggedIn is on.
					activity.refreshShopInfo();

					
					if (AppHelper.loggedIn) {
						activity.loadCars();
					}
				}
				break;
			// Takes the remainder and share URL from the returned User and stores the URL in
			// pendingOrderType. Only the remainder is copied onto the stored user before saving,
			// and then the success dialog opens.
			case 1:
				activity.dpd();
				oldUser = (User) msg.obj;
				user = AppHelper.loadUser();
				activity.balanceAmountText.setText(oldUser.getAccount_remainder());
				activity.pendingOrderType = oldUser.getShare_order_url();
				user.setAccount_remainder(oldUser.getAccount_remainder());
				AppHelper.saveUser(user);
				activity.showPaySuccessDialog();
				break;
			// After storing the config, it calls spd and requestRoute instead of dpd, so the next
			// request continues from this reply.
			case 3:// 支付配置
				PayConfig config = (PayConfig) msg.obj;
				activity.payConfig = config;
				activity.spd();
				activity.requestRoute();
				break;
			case 0:
				activity.dpd();
				activity.carList = (List<Car>) msg.obj;
				// A null or empty list sets isRouting instead of showing the cars.
				if (activity.carList == null || activity.carList.size() <= 0) {
					activity.isRouting = true;
				} else {
					activity.showCars(activity.carList);
				}
				break;
			case 5:
				activity.dpd();
				// A single car is wrapped in a one-item list so the same car rows can show it.
				car = (Car) msg.obj;
				activity.selectedCar = car;
				activity.carList = new ArrayList<Car>();
				activity.carList.add(activity.selectedCar);
				activity.showCars(activity.carList);

				break;
			// Does the same work as method 1, but skips it all when msg.obj is null.
			case 4:
				activity.dpd();
				oldUser = (User) msg.obj;
				if(oldUser!=null){
					remainderText = oldUser.getAccount_remainder();
					activity.pendingOrderType = oldUser.getShare_order_url();
					user = AppHelper.loadUser();
					user.setAccount_remainder(remainderText);
					AppHelper.saveUser(user);
					activity.balanceAmountText.setText(remainderText);
					activity.showPaySuccessDialog();
				}
				break;
			case 6:
				// orderHelper is built by OrderRechargeSubmitListener for payType 2; while it is
				// null, this reply is dropped.
				if ( activity.orderHelper != null) {
					activity.orderHelper.startAlipayPay();
				}
				break;
			case 8:
				// UnionPay starts only when navigationHelper (built for payType 4) and the result
				// are both non-null.
				unionResult = (UnionResult) msg.obj;
				if (activity.navigationHelper != null && unionResult != null)
					activity.navigationHelper.startUnionPay(unionResult);
				break;
			case 7:
				// Refreshes the balance view and the stored user without calling dpd or showing a
				// dialog.
				user = (User) msg.obj;
				oldUser = AppHelper.loadUser();
				activity.balanceAmountText.setText(user.getAccount_remainder());
				oldUser.setAccount_remainder(user.getAccount_remainder());
				AppHelper.saveUser(oldUser);
				break;
			default:
				break;
			}
			break;
			// Any arg1 other than 7, 8 or 10 only calls dpd.
			default:
				activity.dpd();
				break;
		}
	}
}
