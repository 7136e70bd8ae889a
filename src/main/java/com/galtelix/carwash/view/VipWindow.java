/*
 * Shows a dialog of option rows tied to a caller's Activity and Handler, with taps reaching
 * onClick through VipWindow$$ViewBinder. The five launch branches open a screen and then post
 * message 9000 to the handler after 500 ms instead of closing the dialog here. The call icon and
 * the bottom row close the dialog through animateOut, which slides and fades line_top and
 * dismisses when that ends. topY is the y that animateOut sends line_top to.
 */
package com.galtelix.carwash.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseFragmentActivity;
import com.galtelix.carwash.main.MapListActivity;
import com.galtelix.carwash.util.CommonUtil;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.vip.VipReViewActivity;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Function:首页会员等
 * 
 */
public class VipWindow extends Dialog {
	@Bind(R.id.line_repair)
	LinearLayout lineRepair;
	@Bind(R.id.line_review)
	LinearLayout lineReview;
	@Bind(R.id.line_hua)
	LinearLayout lineHua;
	@Bind(R.id.line_meibao)
	LinearLayout lineMeibao;
	@Bind(R.id.iv_call)
	ImageView ivCall;
	@Bind(R.id.line_bottom)
	LinearLayout lineBottom;
	@Bind(R.id.rela_content)
	RelativeLayout relaContent;
	@Bind(R.id.line_top)
	LinearLayout line_top;
	@Bind(R.id.layout)
	LinearLayout layout;
	@Bind(R.id.iv_bg)
	ImageView iv_bg;


	/**
	 * Supplied by the constructor along with handler; every launch in onClick and the confirm
	 * dialog go through it.
	 */
	private Activity activity;
	private Handler handler;
	private int topY;
	private boolean cityChange;

	@OnClick({ R.id.line_repair, R.id.line_review, R.id.line_hua,
			R.id.line_meibao, R.id.iv_call, R.id.line_bottom,R.id.line_jiuyuan })
	public void onClick(View v) {
		// A tap for which CommonUtil.isFastClick(500) is true is dropped, so no screen opens and
		// no message is posted.
		if (CommonUtil.isFastClick(500)) {
			return;
		}
		switch (v.getId()) {
		case R.id.line_repair:
			VipReViewActivity.start(activity, 1, 7,
					cityChange, "");
			// This branch neither animates nor dismisses; it only posts an empty message with what
			// 9000 to the caller's handler, due 500 ms later.
			handler.sendEmptyMessageDelayed(9000, 500);
			break;
		case R.id.line_review:
			VipReViewActivity.start(activity, 2, 8, cityChange, "");
			handler.sendEmptyMessageDelayed(9000, 500);
			break;
		case R.id.line_hua:
			// line_hua, line_meibao and line_jiuyuan send identical bundles except for
			// service_type, which is 2, 1 and 4. The launch needs a BaseFragmentActivity, but the
			// message is posted whether or not the launch ran.
			Bundle huaBundle = new Bundle();
			huaBundle.putInt("super_service", 2);
			huaBundle.putInt("service_type", 2);
			huaBundle.putInt("isopen", 1);
			huaBundle.putBoolean("isCityChange", cityChange);
			if (activity instanceof BaseFragmentActivity) {
				((BaseFragmentActivity) activity).startActivity(MapListActivity.class, false, huaBundle, Integer.valueOf(67));
			}
			handler.sendEmptyMessageDelayed(9000, 500);
			break;
		case R.id.line_meibao:
			Bundle meibaoBundle = new Bundle();
			meibaoBundle.putInt("super_service", 2);
			meibaoBundle.putInt("service_type", 1);
			meibaoBundle.putInt("isopen", 1);
			meibaoBundle.putBoolean("isCityChange", cityChange);
			if (activity instanceof BaseFragmentActivity) {
				((BaseFragmentActivity) activity).startActivity(MapListActivity.class, false, meibaoBundle, Integer.valueOf(67));
			}
			handler.sendEmptyMessageDelayed(9000, 500);
			break;

		case R.id.line_jiuyuan:
			Bundle jiuyuanBundle = new Bundle();
			jiuyuanBundle.putInt("super_service", 2);
			jiuyuanBundle.putInt("service_type", 4);
			jiuyuanBundle.putInt("isopen", 1);
			jiuyuanBundle.putBoolean("isCityChange", cityChange);
			if (activity instanceof BaseFragmentActivity) {
				((BaseFragmentActivity) activity).startActivity(MapListActivity.class, false, jiuyuanBundle, Integer.valueOf(67));
			}
			handler.sendEmptyMessageDelayed(9000, 500);
			break;
		case R.id.iv_call:
			// With an empty service phone nothing happens. Otherwise the confirm dialog opens,
			// dialing through ACTION_DIAL on confirm, and this window animates out straight away.
			if (!StringUtils.isEmpty(CommonUtil.serviceInfo.getService_phone())) {
				ConfirmDialog dialog = new ConfirmDialog(activity);
				dialog.show("客服电话", CommonUtil.serviceInfo.getService_phone(),
						true, "确定", new android.view.View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(Intent.ACTION_DIAL,
										Uri.parse("tel:"
												+ CommonUtil.serviceInfo
														.getService_phone()));
								activity.startActivity(intent);
								dialog.dismiss();
							}
						}, "取消", new android.view.View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
				animateOut();
			}
			break;
		case R.id.line_bottom:
			animateOut();
			break;
		default:
			break;
		}
	}

	public void animateOut() {
		// The move to topY and the fade from alpha 1 to 0 run together over 300 ms. Their shared
		// end triggers dismiss, so the dialog closes about 300 ms after the tap.
		ObjectAnimator translationY1 = ObjectAnimator.ofFloat(line_top, "y",
				new float[] { topY }).setDuration(300);
		ObjectAnimator ofFloat1 = ObjectAnimator.ofFloat(line_top, "alpha",
				new float[] { 1.0f, 0.0f }).setDuration(300);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(translationY1, ofFloat1);
		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {

			}

			@Override
			public void onAnimationEnd(Animator animator) {
				dismiss();
			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});
		animatorSet.start();

	}

	/**
	 * The handler must be non-null before any launch branch runs, since each of those branches
	 * posts to it.
	 */
	protected VipWindow(Activity activity, Handler handler) {
		super(activity);
		this.activity = activity;
		this.handler = handler;
	}
}
