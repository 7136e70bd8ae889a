/*
 * Handles taps on the ad image using the ad URL and type from the app config. Type "3" starts an
 * insurance intro request whose reply goes to the popup's handler. Any other type opens
 * ShareUrlActivity with the URL, title and a resource marker.
 */
package com.galtelix.carwash.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.galtelix.carwash.base.BaseFragmentActivity;
import com.galtelix.carwash.http.InsuranceApi;
import com.galtelix.carwash.recharge.ShareUrlActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;

/**
 * 广告图片点击事件.
 *
 */
class AdvClickListener implements View.OnClickListener {
	final AdvPopup popup;
	final BaseFragmentActivity activity;

	AdvClickListener(AdvPopup popup, BaseFragmentActivity context) {
		this.popup = popup;
		this.activity = context;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens until the config has loaded, and nothing happens when the ad URL is
		// empty.
		if (AppHelper.appConfig == null) {
			return;
		}
		String url = AppHelper.appConfig.getMain_adv_url();
		if (!StringUtils.isEmpty(url)) {
			String type = AppHelper.appConfig.getMain_adv_type();
			if ("3".equals(type)) {
				// The popup's loading flag blocks duplicate requests; AdvMessageHandler clears it
				// when any message arrives.
				if (popup.loading) {
					Toaster.show(activity, "正在加载数据，请稍后", Toast.LENGTH_SHORT);
				} else {
					popup.loading = true;
					//进行数据的获取
					InsuranceApi.getInstance().getInsuranceIntro(AppHelper.loggedIn
							&& null != AppHelper.loadUser() ? AppHelper.loadUser().getMember_id() : "", popup.handler);
					// The member id sent is empty unless loggedIn is true and a user is logged
					// in.
					activity.showLoading();
				}
			} else {
				//已登录时链接追加登录参数
				if ("2".equals(type) && AppHelper.loggedIn && null != AppHelper.loadUser()) {
					// Login parameters are appended exactly once when a user is logged in. Type
					// "2" gets the suffix here. Every other type gets it in the ternary below,
					// which skips type "2". A logged-out user gets the bare URL.
					url += StringUtils.buildUrlSuffix(url);
				}
				Bundle bundle = new Bundle();
				bundle.putString("share_order_url", !"2".equals(type) && AppHelper.loggedIn && null != AppHelper.loadUser()
						? url + StringUtils.buildUrlSuffix(url) : url);
				bundle.putString("title", AppHelper.appConfig.getMain_adv_title());
				//区分活动页面和车险商城页面
				bundle.putInt("resource", 2);
				activity.openActivityWithExtras(ShareUrlActivity.class, false, bundle, null);
			}
		}
	}
}
