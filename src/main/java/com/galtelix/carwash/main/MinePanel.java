/*
 * Builds and runs the "mine" tab of the home screen inside an existing root view, which the owning
 * activity passes in. The constructor looks up and wires the views once. refresh() then redraws
 * the tab from the stored login state and app config, and sends requests for the member's balance
 * and coupon counts. Replies handed to handleMessage update the balance text and rebuild the
 * coupon rows through showCoupons. Most entries send a logged-out user to the login screen, and
 * the rest open activities, a share popup or the phone dialer.
 */
package com.galtelix.carwash.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.base.BaseFragmentActivity;
import com.galtelix.carwash.bean.Code;
import com.galtelix.carwash.bean.Promotion;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.car.MyCarActivity;
import com.galtelix.carwash.http.ApiClient;
import com.galtelix.carwash.http.CodeService;
import com.galtelix.carwash.login.LoginActivity;
import com.galtelix.carwash.message.MessageCenterActivity;
import com.galtelix.carwash.order.OrderActivity;
import com.galtelix.carwash.recharge.RechargeActivity;
import com.galtelix.carwash.recharge.ShareUrlActivity;
import com.galtelix.carwash.setting.DuihuanActivity;
import com.galtelix.carwash.setting.FeedBackActivity;
import com.galtelix.carwash.setting.SettingActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.SharePopupWindow;
import com.galtelix.carwash.view.Toaster;

import java.util.List;

/**
 * One click listener serves every clickable view in the panel, and onClick picks the action from
 * the view id.
 */
public class MinePanel implements View.OnClickListener {
	
	/**
	 * Host activity, used for launching screens, loading resources and inflating coupon rows.
	 */
	BaseFragmentActivity activity;
	private View rootView;
	private TextView versionText;
	private TextView codeCountText;
	private TextView titleText;
	private ImageView avatarImage;
	private TextView loginPromptText;
	private TextView phoneText;
	private TextView balanceText;
	private TextView subtitleText;
	private TextView settingsText;
	private View emptyCodeView;
	private LinearLayout couponList;
	private ImageView expandArrow;
	private View dividerView;
	private View tabBar;
	private View promotionView;
	private TextView hintText;
	/**
	 * The last promotion passed to updatePromotion; stored here and not read again in this class.
	 */
	private Promotion promotion;
	private RelativeLayout shareLayout;
	private RelativeLayout inviteLayout;
	/**
	 * Replaced with a new popup on each invite click; never reused.
	 */
	private SharePopupWindow sharePopup;

	/**
	 * Handler built around this panel and passed to both network requests made in refresh().
	 */
	private Handler handler = new ServiceMessageHandler(this);

	public MinePanel(BaseFragmentActivity activity, View rootView) {
		this.activity = activity;
		this.rootView = rootView;
		// The cast requires the host to be a HomeActivity; the bottom bar is kept so refresh() can
		// copy its visibility onto the divider.
		tabBar = ((HomeActivity)activity).getBottomBar();
		initViews();
	}

	/**
	 * Looks up each view once and sets its starting state: the coupon arrow, count, empty text and
	 * list all start hidden until a coupon reply arrives.
	 */
	private void initViews() {
		// This layout's generic header is hidden; the title and settings button are filled in
		// below.
		rootView.findViewById(R.id.panelHeader).setVisibility(View.GONE);
		settingsText = (TextView) rootView.findViewById(R.id.titleRightButton);
		settingsText.setText("设置");
		settingsText.setTextColor(activity.getResources().getColor(
				R.color.white));
		settingsText.setOnClickListener(this);

		titleText = (TextView) rootView.findViewById(R.id.titleText);
		titleText.setText("我的");
		versionText = (TextView) rootView.findViewById(R.id.versionText);
		versionText.setText("当前版本号："
				+ BaseApplication.getInstance().getVersionName());

		avatarImage = (ImageView) rootView.findViewById(R.id.avataImage);
		expandArrow = (ImageView) rootView.findViewById(R.id.expandBtn);
		expandArrow.setVisibility(View.GONE);
		loginPromptText = (TextView) rootView.findViewById(R.id.loginPrompt);
		phoneText = (TextView) rootView.findViewById(R.id.phone);
		balanceText = (TextView) rootView.findViewById(R.id.balance);
		subtitleText = (TextView) rootView.findViewById(R.id.subTitle);
		codeCountText = (TextView) rootView.findViewById(R.id.codeCountText);
		codeCountText.setVisibility(View.GONE);
		
		emptyCodeView = rootView.findViewById(R.id.emptyCodeText);
		emptyCodeView.setVisibility(View.GONE);
		dividerView = rootView.findViewById(R.id.divider);
		
		// Scales the banner height to a 750:250 ratio of the screen width, multiplying before
		// dividing so integer math keeps precision; a 1080-pixel-wide screen gives 1080 * 250 /
		// 750 = 360.
		RelativeLayout topBanner = (RelativeLayout) rootView
				.findViewById(R.id.topFullWidthBanner);
		topBanner.setOnClickListener(this);
		ViewGroup.LayoutParams layoutParams = topBanner.getLayoutParams();
		layoutParams.height = BaseApplication.getInstance().getScreenWidth()
				* 250 / 750;
		topBanner.setLayoutParams(layoutParams);
		inviteLayout = (RelativeLayout) rootView.findViewById(R.id.inviteLayout);
		inviteLayout.setOnClickListener(this);

		rootView.findViewById(R.id.myOrderLayout).setOnClickListener(this);
		rootView.findViewById(R.id.myMoneyLayout).setOnClickListener(this);
		rootView.findViewById(R.id.myCarLayout).setOnClickListener(this);
		rootView.findViewById(R.id.myFeedbackLayout)
				.setOnClickListener(this);
		rootView.findViewById(R.id.myMessageLayout)
				.setOnClickListener(this);
		rootView.findViewById(R.id.myCodeLayout).setOnClickListener(this);
		rootView.findViewById(R.id.myIngoeLayout).setOnClickListener(this);
		rootView.findViewById(R.id.mySafeLayout).setOnClickListener(this);
		rootView.findViewById(R.id.myLatestLayout)
				.setOnClickListener(this);
		rootView.findViewById(R.id.activityLayout)
				.setOnClickListener(this);
		rootView.findViewById(R.id.callLayout).setOnClickListener(this);
		shareLayout = (RelativeLayout) rootView.findViewById(R.id.share_layout);
		shareLayout.setOnClickListener(this);
		couponList = (LinearLayout) rootView.findViewById(R.id.couponList);
		couponList.setVisibility(View.GONE);
		hintText = (TextView) rootView.findViewById(R.id.infoText);
		promotionView = rootView.findViewById(R.id.activityImage);
	}

	/**
	 * Most cases follow one pattern: if logged in, open the target screen, otherwise open
	 * LoginActivity with source 2 and request code 6.
	 */
	@Override
	public void onClick(View v) {
		// Ignores clicks that come within the 500 ms debounce window, so a double tap does not
		// open a screen twice.
		if (AppHelper.isWithinDebounce(500L)) {
			return;
		}
		switch (v.getId()) {
		// Toggles the coupon list and swaps the arrow between expand and fold drawables.
		case R.id.activityLayout:
			if (AppHelper.loggedIn) {
				// The list only has children after showCoupons has run, so before any coupon reply
				// arrives this shows the "no coupons" toast.
				if (couponList.getChildCount() <= 0) {
					Toaster.show(activity, "您还没有优惠券", Toast.LENGTH_SHORT);
				} else {
					if (couponList.getVisibility() == View.VISIBLE) {
						couponList.setVisibility(View.GONE);
						expandArrow.setImageResource(R.drawable.expand);
					} else {
						couponList.setVisibility(View.VISIBLE);
						expandArrow.setImageResource(R.drawable.fold);
					}
				}
			} else {
				Bundle bundle = new Bundle();
				bundle.putInt("source", 2);
				activity.openActivityWithExtras(LoginActivity.class, false,
						bundle, 6);
			}
			break;
		case R.id.myOrderLayout:
			if (AppHelper.loggedIn) {
				activity.openActivity(OrderActivity.class, false);
			} else {
				Bundle bundle = new Bundle();
				bundle.putInt("source", 2);
				activity.openActivityWithExtras(LoginActivity.class, false,
						bundle, 6);
			}
			break;
		case R.id.myFeedbackLayout:
			if (AppHelper.loggedIn) {
				activity.openActivity(FeedBackActivity.class, false);
			} else {
				Bundle bundle = new Bundle();
				bundle.putInt("source", 2);
				activity.openActivityWithExtras(LoginActivity.class, false,
						bundle, 6);
			}
			break;
		case R.id.myMoneyLayout:
			if (AppHelper.loggedIn) {
				// Recharge opens with no extras and request code 23.
				activity.openActivityWithExtras(RechargeActivity.class, false,
						null, 23);
			} else {
				Bundle bundle = new Bundle();
				bundle.putInt("source", 2);
				activity.openActivityWithExtras(LoginActivity.class, false,
						bundle, 6);
			}
			break;
		case R.id.myCarLayout:
			if (AppHelper.loggedIn) {
				activity.openActivity(MyCarActivity.class, false);
			} else {
				Bundle bundle = new Bundle();
				bundle.putInt("source", 2);
				activity.openActivityWithExtras(LoginActivity.class, false,
						bundle, 6);
			}
			break;
		case R.id.inviteLayout:
			showShareDialog();
			break;
		case R.id.titleRightButton:
		// The title bar's settings text and the settings row share one action and both fall
		// through to this code.
		case R.id.myIngoeLayout:
			if (AppHelper.loggedIn) {
				activity.openActivityWithExtras(SettingActivity.class, false,
						null, 43);
			} else {
				Bundle bundle = new Bundle();
				bundle.putInt("source", 2);
				activity.openActivityWithExtras(LoginActivity.class, false,
						bundle, 6);
			}
			break;
		case R.id.myCodeLayout:
			if (AppHelper.loggedIn) {
				activity.openActivity(DuihuanActivity.class, false);
			} else {
				Bundle bundle = new Bundle();
				bundle.putInt("source", 2);
				activity.openActivityWithExtras(LoginActivity.class, false,
						bundle, 6);
			}
			break;
		case R.id.myLatestLayout:
			if (AppHelper.loggedIn) {
				((HomeActivity)activity).setMessageBadge(false, 1);
				activity.openActivity(MessageCenterActivity.class, false);
			} else {
				Bundle bundle = new Bundle();
				bundle.putInt("source", 2);
				activity.openActivityWithExtras(LoginActivity.class, false,
						bundle, 6);
			}
			break;
		case R.id.callLayout:
			// Dials a fixed number through ACTION_DIAL, which only fills in the dialer and does
			// not place the call.
			String tel = "4000000000";
			if (!StringUtils.isEmpty(tel)) {
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + tel));
				activity.startActivity(intent);
			}
			break;
		// The banner does nothing for a logged-in user; it only leads to login.
		case R.id.topFullWidthBanner:
			if (!AppHelper.loggedIn) {
				Bundle bundle = new Bundle();
				bundle.putInt("source", 2);
				activity.openActivityWithExtras(LoginActivity.class, false,
						bundle, 6);
			}
			break;
		case R.id.share_layout:
			// Opens the share page with the configured share-code URL, and does nothing when that
			// URL is empty.
			String url = AppHelper.appConfig.getShare_code_url();
			if (AppHelper.appConfig == null
					|| StringUtils.isEmpty(url)) {
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putString("type", "2");
			bundle.putInt("service_type", 0);
			bundle.putInt("resource", 3);
			// For a logged-in user with a stored profile, the URL is extended with the suffix from
			// StringUtils.buildUrlSuffix.
			if (AppHelper.loggedIn && AppHelper.loadUser() != null) {
				url = url + StringUtils.buildUrlSuffix(url);
			}
			bundle.putString("share_order_url", url);
			activity.openActivityWithExtras(ShareUrlActivity.class, false,
					bundle, null);
			break;
		default:
			break;
		}
	}

	/**
	 * Meant to be called whenever the tab is shown again. It sets the header for the login state,
	 * starts both network requests and chooses between the invite and share rows.
	 */
	public void refresh() {
		Logger.logError("onResume");
		if (AppHelper.loggedIn) {
			loginPromptText.setVisibility(View.GONE);
			balanceText.setVisibility(View.VISIBLE);
			phoneText.setVisibility(View.VISIBLE);
			// Shows the stored phone and balance at once; the user-info reply may replace the
			// balance later.
			phoneText.setText(AppHelper.loadUser().getMember_phone());
			balanceText.setText("余额："
					+ AppHelper.loadUser().getAccount_remainder());
			// Both requests receive the panel's handler. The member id comes from the stored user.
			if (AppHelper.loggedIn && AppHelper.loadUser() != null) {
				// 拉取会员余额及优惠券列表
				ApiClient.getInstance().getUserInfo(
						AppHelper.loadUser().getMember_id(), handler);
				CodeService.getInstance().countCodes("",
						AppHelper.loadUser().getMember_id(), handler);
			}
		} else {
			showLoggedOutState();
		}
		// Config flag "1" shows the share row and hides the invite row; a missing config or any
		// other value does the reverse.
		if (AppHelper.appConfig != null && "1".equals(AppHelper.appConfig.getOpen_share_code_flag())) {
			inviteLayout.setVisibility(View.GONE);
			shareLayout.setVisibility(View.VISIBLE);
		} else {
			inviteLayout.setVisibility(View.VISIBLE);
			shareLayout.setVisibility(View.GONE);
		}
		// Copies the tab bar's visibility value onto the divider. setCodeVisible also sets the
		// divider, so whichever runs last decides.
		dividerView.setVisibility(tabBar.getVisibility());
	}

	/**
	 * Returns the header to its logged-out form and collapses all coupon UI, resetting the arrow
	 * to the expand drawable so the next login starts folded.
	 */
	public void showLoggedOutState() {
		loginPromptText.setVisibility(View.VISIBLE);
		balanceText.setVisibility(View.GONE);
		phoneText.setVisibility(View.GONE);
		emptyCodeView.setVisibility(View.GONE);
		couponList.setVisibility(View.GONE);
		expandArrow.setImageResource(R.drawable.expand);
		expandArrow.setVisibility(View.GONE);
		codeCountText.setVisibility(View.GONE);
	}

	/**
	 * The promotion image shows only when activities are open (flag 1) and there is at least one.
	 */
	public void updatePromotion(Promotion promotion) {
		this.promotion = promotion;
		if (promotion.getOpen_activity() == 1
				&& promotion.getActivity_count() > 0) {
			promotionView.setVisibility(View.VISIBLE);
		} else {
			promotionView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Handles only arg1 7. Within it, arg2 0 carries a User with the latest balance and arg2 1
	 * carries the coupon list; other values are ignored.
	 */
	final void handleMessage(Message message, int arg2) {
		switch (message.arg1) {
		case 7:
			switch (arg2) {
			case 0:
				User user = (User) message.obj;
				if (user != null) {
					// Only the balance is copied onto the stored user, so its other fields are
					// kept. If no user is stored, the reply is dropped.
					User oldUser2 = AppHelper.loadUser();
					if (oldUser2 != null) {
						oldUser2
								.setAccount_remainder(user.getAccount_remainder());
						AppHelper.saveUser(oldUser2);
						// Both texts are read back from the stored user, so the screen matches
						// what was saved.
						phoneText.setText(AppHelper.loadUser().getMember_phone());
						balanceText.setText("余额："
								+ AppHelper.loadUser().getAccount_remainder());
					}
				}
				break;
			case 1:
				List<Code> promotions = (List<Code>) message.obj;
				if (promotions != null && promotions.size() > 0) {
					showCoupons(promotions);
				} else {
					// A null or empty list clears earlier rows and hides the count and arrow, so
					// stale coupons from a previous refresh do not stay on screen.
					couponList.removeAllViews();
					emptyCodeView.setVisibility(View.GONE);
					expandArrow.setVisibility(View.GONE);
					codeCountText.setVisibility(View.GONE);
				}
				break;
			}
		}
	}

	/**
	 * Rebuilds one row per Code entry and shows the summed count. The list itself stays hidden
	 * until the user expands it.
	 */
	private void showCoupons(List<Code> coupons) {
		emptyCodeView.setVisibility(View.GONE);
		expandArrow.setVisibility(View.VISIBLE);
		codeCountText.setVisibility(View.VISIBLE);
		// Old rows are removed first, so repeated refreshes do not duplicate coupons.
		couponList.removeAllViews();
		int total = 0;
		for (int i = 0; i < coupons.size(); i++) {
			Code code = coupons.get(i);
			LinearLayout activityLayout = (LinearLayout) View.inflate(activity,
					R.layout.item_mine_activity, null);

			ImageView imageView = (ImageView) activityLayout
					.findViewById(R.id.activityIcon);
			TextView nameText = (TextView) activityLayout
					.findViewById(R.id.activityName);
			TextView countText = (TextView) activityLayout
					.findViewById(R.id.activityCount);

			// Running total over all entries; counts of 2 and 3 end as "5张".
			total += code.getCode_count();
			countText.setText(code.getCode_count() + "张");

			// Maps the service type to a label and icon. Types 99, 100 and any unknown type all
			// use the common icon, and unknown types also get the "其他券" label.
			switch (code.getService_type()) {
			case 0:// 洗车
				imageView.setImageResource(R.drawable.ic_wash);
				nameText.setText("洗车券");
				break;
			case 1: // 保养
				imageView.setImageResource(R.drawable.ic_protect);
				nameText.setText("保养券");
				break;
			case 2: // 划痕
				nameText.setText("划痕券");
				imageView.setImageResource(R.drawable.ic_scratches);
				break;
			case 3: // 美容
				nameText.setText("美容券");
				imageView.setImageResource(R.drawable.ic_beauty);
				break;
			case 4: // 救援
				nameText.setText("救援券");
				imageView.setImageResource(R.drawable.ic_help);
				break;
			case 5: // 保姆
				nameText.setText("保姆券");
				imageView.setImageResource(R.drawable.ic_nanny);
				break;
			case 6: // 速援
				nameText.setText("速援券");
				imageView.setImageResource(R.drawable.ic_quick_rescue);
				break;
			case 99:// 通用
				nameText.setText("通用券");
				imageView.setImageResource(R.drawable.ic_common);
				break;
			case 100:// 保险
				nameText.setText("保险券");
				imageView.setImageResource(R.drawable.ic_common);
				break;
			default:
				nameText.setText("其他券");
				imageView.setImageResource(R.drawable.ic_common);
				break;
			}
			// A total of zero leaves the count blank instead of showing "0张".
			if (total == 0) {
				codeCountText.setText("");
			} else {
				codeCountText.setText(total + "张");
			}
			// Each row gets its own listener bound to this panel and its Code entry.
			activityLayout.setOnClickListener(new CouponClickListener(this,
					code));
			couponList.addView(activityLayout);
		}

	}

	/**
	 * The popup is anchored at the bottom center of the activity's mainContainer view.
	 */
	private void showShareDialog() {
		sharePopup = new SharePopupWindow(activity);

		sharePopup.showAtLocation((View) activity.findViewById(R.id.mainContainer), Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL, 0, 0);
		
	}
	
	/**
	 * Lets the host show or hide the divider directly; refresh() overwrites this with the tab
	 * bar's visibility.
	 */
	public void setCodeVisible(boolean codeVisible) {
		dividerView.setVisibility(codeVisible ? View.VISIBLE : View.GONE);
	}

}
