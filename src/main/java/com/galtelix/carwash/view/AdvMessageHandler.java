/*
 * Receives messages for the ad popup on its handler. One message is a network result that opens
 * the insurance screen. The other polls every 300 ms until the app config exists, then loads the
 * ad image.
 */
package com.galtelix.carwash.view;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.galtelix.carwash.bean.InsuranceIntro;
import com.galtelix.carwash.insurance.InsuranceActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.MessageDispatchHandler;
import com.galtelix.carwash.util.StringUtils;

/**
 * 广告弹窗的消息处理，接收网络请求的结果及配置文件检测.
 *
 */
class AdvMessageHandler extends MessageDispatchHandler {
	final AdvPopup popup;

	AdvMessageHandler(AdvPopup popup) {
		this.popup = popup;
	}

	@Override
	public void handleMessage(Message msg) {
		// What 80 is dispatched as result 0; what 999 goes to handleResult as 999.
		switch (msg.what) {
			// Message 80 is routed through the base class dispatch as result 0. Message 999 is
			// handled directly as 999.
			case 80:
				dispatch(msg, 0);
				break;
			case 999:
				handleResult(msg, 999);
				break;
		}
		//停止加载动画
		popup.activity.hideLoading();
		// Each message hides the activity's loading view and clears the loading flag, whatever its
		// what, so a 999 poll also resets them.
		popup.loading = false;
	}

	@Override
	public void handleResult(Message msg, int what) {
		switch (what) {
			case 0:
				InsuranceIntro intro = (InsuranceIntro) msg.obj;
				// An intro with an empty button text is treated as a failed reply and only shows a
				// toast.
				if (StringUtils.isEmpty(intro.getBtn_text())) {
					Toaster.show(popup.activity, "系统错误，请联系客服", Toast.LENGTH_SHORT);
				} else {
					Bundle bundle = new Bundle();
					bundle.putSerializable("insuranceIntro", intro);
					//执行正常的车险商城业务
					popup.activity.openActivityWithExtras(InsuranceActivity.class, false, bundle,
							80);
				}
				break;
			case 999:
				//没有下载好配置文件，继续侦测配置文件下载进度
				if (AppHelper.appConfig == null) {
					// The message re-posts itself, so polling continues until AppHelper.appConfig
					// is set.
					popup.handler.sendEmptyMessageDelayed(999, 300);
				} else {
					//再次尝试加载
					popup.loadAdvImage(popup.contentLayout, popup.layoutHeight,
							popup.advImage);
				}
				break;
		}
	}
}
