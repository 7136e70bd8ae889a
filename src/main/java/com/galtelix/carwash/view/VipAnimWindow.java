/*
 * Shows a dialog of option rows. Tapping a row starts a screen and then calls animateOut, which
 * bounces the rows, drops them and the call icon to one y position, and dismisses the dialog.
 * VipAnimWindow$$ViewBinder fills the annotated fields and routes taps on six views to onClick.
 * onClick requests the launch before animateOut starts closing the dialog. context and cityChange
 * feed the launches, while restY and the per-row y fields are read only by animateOut.
 */
package com.galtelix.carwash.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
 * Function:首页会员动画的弹出框
 * 
 */
public class VipAnimWindow extends Dialog {
	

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
	@Bind(R.id.layout)
	LinearLayout layout;
	@Bind(R.id.iv_bg)
	ImageView iv_bg;


	/**
	 * The Context given to the constructor, used both to start screens and to build the confirm
	 * dialog.
	 */
	private Context context;
	private float restY,repairY,reviewY,huaY,meibaoY;
	private boolean cityChange;

	@OnClick({ R.id.line_repair, R.id.line_review, R.id.line_hua,
			R.id.line_meibao, R.id.iv_call, R.id.line_bottom })
	public void onClick(View v) {
		// When CommonUtil.isFastClick(500) reports true, the tap is dropped before any branch
		// runs, so neither a launch nor animateOut happens.
		if (CommonUtil.isFastClick(500)) {
			return;
		}
		switch (v.getId()) {
		case R.id.line_repair:
			VipReViewActivity.start(context, 1, 7, cityChange, "");
			animateOut();
			break;
		case R.id.line_review:
			VipReViewActivity.start(context, 2, 8, cityChange, "");
			animateOut();
			break;
		case R.id.line_hua:
			// The two map-list rows build the same bundle and differ only in service_type: 2 here
			// and 1 for line_meibao. The launch needs a BaseFragmentActivity context, yet
			// animateOut runs either way, so with another context the dialog closes without
			// opening anything.
			Bundle huaBundle = new Bundle();
			huaBundle.putInt("super_service", 2);
			huaBundle.putInt("service_type", 2);
			huaBundle.putInt("isopen", 1);
			huaBundle.putBoolean("isCityChange", cityChange);
			if (context instanceof BaseFragmentActivity) {
				((BaseFragmentActivity) context).startActivity(MapListActivity.class, false, huaBundle, Integer.valueOf(67));
			}
			animateOut();
			break;
		case R.id.line_meibao:
			Bundle meibaoBundle = new Bundle();
			meibaoBundle.putInt("super_service", 2);
			meibaoBundle.putInt("service_type", 1);
			meibaoBundle.putInt("isopen", 1);
			meibaoBundle.putBoolean("isCityChange", cityChange);
			if (context instanceof BaseFragmentActivity) {
				((BaseFragmentActivity) context).startActivity(MapListActivity.class, false, meibaoBundle, Integer.valueOf(67));
			}
			animateOut();
			break;
		case R.id.iv_call:
			// With no service phone this branch does nothing and the window stays open. Otherwise
			// the confirm dialog is shown and this window animates out at once, leaving the
			// confirm dialog either to dial through ACTION_DIAL or just to dismiss itself.
			if (!StringUtils.isEmpty(CommonUtil.serviceInfo.getService_phone())) {
				ConfirmDialog dialog = new ConfirmDialog(context);
				dialog.show("客服电话", CommonUtil.serviceInfo.getService_phone(),
						true, "确定", new android.view.View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(Intent.ACTION_DIAL,
										Uri.parse("tel:"
												+ CommonUtil.serviceInfo
														.getService_phone()));
								context.startActivity(intent);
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
		// Each row first moves to its own y, then to the shared restY over 500 ms. The first steps
		// last 150, 100, 100 and 50 ms, so the row sets run 650, 600, 600 and 550 ms, and the call
		// icon's single move takes 500 ms.
		ObjectAnimator repair_up = ObjectAnimator.ofFloat(lineRepair, "y",new float[] { repairY}).setDuration(150);
		ObjectAnimator repair_down = ObjectAnimator.ofFloat(lineRepair, "y", new float[] { restY }).setDuration(500);
		
		ObjectAnimator review_up = ObjectAnimator.ofFloat(lineReview, "y",new float[] { reviewY}).setDuration(100);
		ObjectAnimator review_down = ObjectAnimator.ofFloat(lineReview, "y",new float[] { restY }).setDuration(500);
		
		ObjectAnimator hua_up = ObjectAnimator.ofFloat(lineHua, "y",
				new float[] { huaY }).setDuration(100);
		ObjectAnimator hua_down = ObjectAnimator.ofFloat(lineHua, "y",
				new float[] { restY }).setDuration(500);
		
		ObjectAnimator meibao_up = ObjectAnimator.ofFloat(lineMeibao, "y",
				new float[] { meibaoY }).setDuration(50);
		ObjectAnimator meibao_down = ObjectAnimator.ofFloat(lineMeibao, "y",
				new float[] { restY }).setDuration(500);
		
		ObjectAnimator call_down = ObjectAnimator.ofFloat(ivCall, "y",
				new float[] { restY }).setDuration(500);
		
		AnimatorSet set = new AnimatorSet();
		set.playSequentially(repair_up, repair_down);
		set.start();

		// Only this set, the longest at 650 ms, dismisses the dialog when it ends, so every other
		// animation has finished before the window closes. Attaching the listener to a shorter set
		// would cut the others off.
		set.addListener(new Animator.AnimatorListener() {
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
		
		AnimatorSet set2= new AnimatorSet();
		set2.playSequentially(review_up,review_down);
		set2.start();
		
		AnimatorSet set3= new AnimatorSet();
		set3.playSequentially(hua_up,hua_down);
		set3.start();
		
		AnimatorSet set4= new AnimatorSet();
		set4.playSequentially(meibao_up,meibao_down);
		set4.start();
		
		call_down.start();

	}


	/**
	 * The constructor is protected, so instances come from this package or from subclasses. It
	 * does not show the dialog, and the view fields stay null until the binder has run.
	 */
	protected VipAnimWindow(Context context) {
		super(context);
		this.context = context;
	}
}
