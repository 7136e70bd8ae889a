/*
 * Handles a tap on one advert page. Adverts whose url_type is "3" start an insurance intro request
 * through the adapter's shared handler and loading flag. Any other advert with a non-empty url
 * opens ShareUrlActivity on that url, and an advert with an empty url does nothing.
 */
package com.galtelix.carwash.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.galtelix.carwash.bean.Advert;
import com.galtelix.carwash.http.InsuranceApi;
import com.galtelix.carwash.recharge.ShareUrlActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.Toaster;

class AdvertClickListener implements View.OnClickListener{
	final AdvertPagerAdapter adapter;
	final Advert advert;
	
	AdvertClickListener(AdvertPagerAdapter adapter,Advert advert){
		this.adapter = adapter;
		this.advert = advert;
	}

	@Override
	public void onClick(View v) {
		String url = advert.getUrl();
		if ("3".equals(advert.getUrl_type())) {
			// 判断事故保险介绍(车辆交强)数据是否加载完毕
			if (adapter.loading) {
				Toaster.show(adapter.activity, "正在加载数据，请稍后", Toast.LENGTH_SHORT);
				return;
			}
			// The flag is set before the request goes out, so repeated taps only get the toast
			// until InsuranceIntroHandler clears it on the reply.
			adapter.loading = true;
			InsuranceApi api = InsuranceApi.getInstance();

			// Stays empty when nobody is logged in or no user is stored.
			String memberId = "";
			if (AppHelper.loggedIn && AppHelper.loadUser() != null) {
				memberId = AppHelper.loadUser().getMember_id();
			}

			api.getInsuranceIntro(memberId, adapter.handler);

			adapter.activity.showLoading();
		} else if (!StringUtils.isEmpty(url)) {
			Bundle extras = new Bundle();
			if(AppHelper.loggedIn && AppHelper.loadUser()!=null){
				
				// The suffix is built from the url itself and is added only for a logged-in user.
				url = url + StringUtils.buildUrlSuffix(url);
			}
			extras.putString("share_order_url", url);
			extras.putInt("resource", 2);

			adapter.activity.openActivityWithExtras(
					ShareUrlActivity.class, false, extras, null);

		}
	}

}
