/*
 * Shows a finished car-nanny order taken from the "nannyOrder" intent extra, lets the user rate it
 * with one to five stars, and sends the rating through CarWashApi.completeOrder. onCreate reads
 * the extras, adds them to the inherited stateList and restores saved state, then builds the
 * views; initViews has to run before bindOrder and updateStars because both write into views it
 * looks up. Clicks are debounced and open dialogs whose listener classes are given this activity
 * and the dialog. submitVerify and finishWithResult are package-private, so classes in the same
 * package such as NannyOrderVerifyHandler can reach them. A feedback screen started with request
 * code 77 can set the done flag, which finishWithResult copies into the result intent.
 */
package com.galtelix.carwash.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.NannyOrder;
import com.galtelix.carwash.http.CancelToken;
import com.galtelix.carwash.http.CarWashApi;
import com.galtelix.carwash.setting.FeedBackActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.DisplayOptions;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.MessageDialog;
import com.galtelix.carwash.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NannyOrderVerifyActivity extends BaseActivity {
	private TextView titleText;
	private TextView backButton;
	private TextView complaintButton;
	private RoundedImageView logoImage;
	private TextView nameText;
	private TextView serviceCountText;
	private TextView memberPriceText;
	private TextView originalPriceText;
	private ImageView phoneButton;
	private LinearLayout starLayout1;
	private LinearLayout starLayout2;
	private LinearLayout starLayout3;
	private LinearLayout starLayout4;
	private LinearLayout starLayout5;
	private ImageView starImage1;
	private ImageView starImage2;
	private ImageView starImage3;
	private ImageView starImage4;
	private ImageView starImage5;
	private TextView completeButton;
	private TextView createTimeText;
	/**
	 * Comes from the "isCanBack" extra and defaults to false; when true, the back button is hidden
	 * and onBackPressed does nothing.
	 */
	private boolean canGoBack;
	NannyOrder order;
	/**
	 * Only onActivityResult sets this, and only to true; nothing in this class resets it to false.
	 */
	boolean done; // 订单是否办好

	/**
	 * Holds the star count last passed to updateStars; it starts at 4 from onCreate and
	 * submitVerify sends it as a string.
	 */
	private int serviceLevel;
	/**
	 * Nothing in this class changes it, so completeOrder receives an empty remark.
	 */
	private String remark = "";

	/**
	 * Receives the completeOrder response; it is built with this activity when the field is
	 * initialised.
	 */
	private Handler responseHandler = new NannyOrderVerifyHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nannyorder_pay);
		order = (NannyOrder) getIntent().getSerializableExtra("nannyOrder");
		canGoBack = getIntent().getBooleanExtra("isCanBack", false);

		// Both values go into the inherited stateList before getInstanceState is given the saved
		// bundle; both calls come after the extras have been read.
		stateList.add(canGoBack);
		stateList.add(order);

		if (savedInstanceState != null) {
			getInstanceState(savedInstanceState);
		}

		initViews();
		bindOrder();
		// Pre-selects four stars, which updates both the drawn stars and serviceLevel.
		updateStars(4);
	}

	private void bindOrder() {
		logoImage.setOval(true);
		ImageLoader.getInstance().displayImage(order.getLogo(), logoImage,
				DisplayOptions.buildBannerOptions());
		nameText.setText(order.getName());
		// The count is concatenated directly, so a count of 3 shows "服务次数：3次".
		serviceCountText.setText("服务次数：" + order.getService_count() + "次");
		createTimeText.setText(order.getCreate_time());
		// Both prices are prefixed with "¥" exactly as the getters return them, with no number
		// formatting.
		memberPriceText.setText("¥" + order.getMember_price());
		originalPriceText.setText("¥" + order.getOriginal_price());
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText("订单完成");
		backButton = (TextView) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		// When back navigation is blocked, the toolbar back button is removed from the layout as
		// well.
		if (canGoBack) {
			backButton.setVisibility(View.GONE);
		}
		// The shared toolbar "button" is reused here as the complaint button.
		complaintButton = (TextView) findViewById(R.id.button);
		complaintButton.setOnClickListener(this);
		complaintButton.setText("投诉");
		complaintButton.setTextColor(getResources().getColor(
				R.color.highLightYellow));

		logoImage = (RoundedImageView) findViewById(R.id.logo);
		nameText = (TextView) findViewById(R.id.name);
		serviceCountText = (TextView) findViewById(R.id.service_time);
		createTimeText = (TextView) findViewById(R.id.create_time);
		memberPriceText = (TextView) findViewById(R.id.member_price);
		originalPriceText = (TextView) findViewById(R.id.original_price);
		phoneButton = (ImageView) findViewById(R.id.phone);
		phoneButton.setOnClickListener(this);

		starLayout1 = (LinearLayout) findViewById(R.id.star_layout1);
		starLayout2 = (LinearLayout) findViewById(R.id.star_layout2);
		starLayout3 = (LinearLayout) findViewById(R.id.star_layout3);
		starLayout4 = (LinearLayout) findViewById(R.id.star_layout4);
		starLayout5 = (LinearLayout) findViewById(R.id.star_layout5);
		starLayout1.setOnClickListener(this);
		starLayout2.setOnClickListener(this);
		starLayout3.setOnClickListener(this);
		starLayout4.setOnClickListener(this);
		starLayout5.setOnClickListener(this);
		starImage1 = (ImageView) findViewById(R.id.star_image1);
		starImage2 = (ImageView) findViewById(R.id.star_image2);
		starImage3 = (ImageView) findViewById(R.id.star_image3);
		starImage4 = (ImageView) findViewById(R.id.star_image4);
		starImage5 = (ImageView) findViewById(R.id.star_image5);
		completeButton = (TextView) findViewById(R.id.complete);
		completeButton.setOnClickListener(this);

		int screenW = BaseApplication.getInstance().getScreenWidth();
		View view = findViewById(R.id.bannerContainer);
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// The banner strip is as wide as the screen and 2/75 of it tall. Multiplying before
		// dividing keeps integer precision: 720 gives 1440/75 = 19, whereas 720/75*2 would give
		// 18.
		lp.width = screenW;
		lp.height = screenW * 2 / 75;
		view.setLayoutParams(lp);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode rather than requestCode. Code 77 is the value this screen uses as
		// its feedback request code and also as its own result code; any other code is ignored.
		switch (resultCode) {
		case 77:
			if (data != null) {
				if (data.getBooleanExtra("isDone", false)) {
					done = true;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The result code is always 77. The "isDone" extra is only put when done is true, so a reader
	 * that defaults to false sees false otherwise.
	 */
	final void finishWithResult() {
		Intent intent = new Intent();
		if (done) {
			intent.putExtra("isDone", done);
		}
		setResult(77, intent);
	}

	@Override
	public void onBackPressed() {
		// Back navigation reaches the framework only while canGoBack is false.
		if (!canGoBack) {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// A click is dropped when AppHelper.isWithinDebounce(500L) returns true.
		if (AppHelper.isWithinDebounce(500L)) {
			return;
		}
		switch (v.getId()) {
		case R.id.backButton:
			onBackPressed();
			break;
		case R.id.button:
			Bundle bundle = new Bundle();
			// Source 2 and the whole order are handed to the feedback screen. Request code 77
			// routes its reply to onActivityResult.
			bundle.putInt("source", 2);
			bundle.putSerializable("nannyOrder", order);
			turnToActivity(FeedBackActivity.class, false, bundle, 77);
			break;
		case R.id.phone:
			// No dialog is shown when there is no order or it has no admin phone.
			if (order == null || StringUtils.isEmpty(order.getAdmin_phone())) {
				return;
			}
			MessageDialog messageDialog = new MessageDialog(baseActivity);
			messageDialog.showDialog("联系车保姆", order.getAdmin_phone(), true,
					"确定", new CallAdminClickListener(this, messageDialog),
					"取消", new CancelVerifyClickListener(this, messageDialog));
			break;
		case R.id.star_layout1:
			updateStars(1);
			break;
		case R.id.star_layout2:
			updateStars(2);
			break;
		case R.id.star_layout3:
			updateStars(3);
			break;
		case R.id.star_layout4:
			updateStars(4);
			break;
		case R.id.star_layout5:
			updateStars(5);
			break;
		// Nothing is sent here; the confirm listener receives this activity and the dialog, and
		// cancelling leaves the rating unchanged.
		case R.id.complete:
			final MessageDialog dialog = new MessageDialog(baseActivity);
			dialog.showDialog("温馨提示", "是否完成订单", true, "确定",
					new ConfirmVerifyClickListener(this, dialog), "取消",
					new CloseVerifyClickListener(this, dialog));

			break;
		default:
			break;
		}
	}

	final void submitVerify() {
		// spd() runs before the request is issued, and the returned token is kept in the inherited
		// asyncHandlers list.
		spd();
		// serviceLevel + "" turns a rating of 4 into "4"; the member phone comes from the user
		// cached by AppHelper.loadUser().
		CancelToken token = CarWashApi.getInstance().completeOrder(
				order.getCar_wash_id(),
				order.getOrder_id(),
				serviceLevel + "",
				remark,
				AppHelper.loadUser().getMember_phone(),
				responseHandler);
		asyncHandlers.add(token);
	}

	/**
	 * 设置星星
	 * 
	 * @param level
	 *            星星个数
	 */
	private void updateStars(int level) {
		// Star i is filled when level >= i. For example, level 3 fills stars 1 to 3 and leaves 4
		// and 5 as borders. Callers here pass only 1 to 5; 0 would show all borders and 6 all
		// filled, and either value would be stored as is.
		starImage1.setImageResource(level >= 1 ? R.drawable.icon_star
				: R.drawable.icon_star_border);
		starImage2.setImageResource(level >= 2 ? R.drawable.icon_star
				: R.drawable.icon_star_border);
		starImage3.setImageResource(level >= 3 ? R.drawable.icon_star
				: R.drawable.icon_star_border);
		starImage4.setImageResource(level >= 4 ? R.drawable.icon_star
				: R.drawable.icon_star_border);
		starImage5.setImageResource(level >= 5 ? R.drawable.icon_star
				: R.drawable.icon_star_border);
		serviceLevel = level;
	}

}
