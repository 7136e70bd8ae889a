/*
 * Lets the user top up their account balance. onCreate shows progress, requests the pay
 * configuration, registers a WeChatPayment receiver and, when a user is cached, requests user
 * info, with every reply going to RechargeHandler. showRechargeOptions builds one row per
 * RechargeConfig and clicks the first row. recharge() either refetches the option list when it is
 * empty or shows a confirmation dialog worded from the user's first-recharge bonus flags. payType
 * tracks the chosen payment option (2 for option1, 3 for option2), and package-private fields
 * leave state open to classes in the same package.
 */
package com.galtelix.carwash.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.bean.PayConfig;
import com.galtelix.carwash.bean.RechargeConfig;
import com.galtelix.carwash.http.ApiClient;
import com.galtelix.carwash.http.CancelToken;
import com.galtelix.carwash.http.CarWashApi;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.MessageDialog;
import com.galtelix.carwash.view.Toaster;

import java.util.List;

public class RechargeActivity extends BaseActivity {
	private TextView titleText;
	private TextView backButton;
	private TextView recordsButton;
	private TextView rechargeButton;
	private TextView optionOneText;
	private TextView optionTwoText;
	private ImageView optionOneIcon;
	private ImageView optionTwoIcon;
	LinearLayout rechargeContainer;
	String cityCode;
	/**
	 * Starts at 2, but initViews sets it to 3 while pre-selecting option2, so the value and the
	 * highlighted option agree from the start.
	 */
	int payType = 2;
	WeChatPayment dataLoader;
	/**
	 * Not assigned in this class; recharge() stops with a toast while it is null.
	 */
	RechargeConfig selectedConfig;
	TextView balanceText;
	PaymentManager payHelper;
	/**
	 * Not assigned in this class; the recharge button is silently ignored until it is set.
	 */
	PayConfig payConfig;
	CancelToken rechargeRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_recharge);
		// The progress indicator is shown before the pay-config request, and the request token is
		// kept in asyncHandlers.
		spd();
		CancelToken token = CarWashApi.getInstance().getPayConfig(handler);
		asyncHandlers.add(token);
		initViews();
		// Created after initViews, with the same handler. Its receiver registration is paired with
		// the unregister call in onDestroy.
		dataLoader = new WeChatPayment(this, handler);
		dataLoader.registerPayReceiver();
		if (AppHelper.loadUser() != null) {
			ApiClient.getInstance().getUserInfo(AppHelper.loadUser().getMember_id(), handler);
		}
	}

	private void initViews() {
		backButton = (TextView) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText("账户充值");
		recordsButton = (TextView) findViewById(R.id.button);
		recordsButton.setText("充值记录");
		recordsButton.setTextColor(getResources().getColor(R.color.textGray));
		recordsButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		recordsButton.setOnClickListener(this);
		rechargeButton = (TextView) findViewById(R.id.recharge);
		rechargeButton.setOnClickListener(this);
		rechargeContainer = (LinearLayout) findViewById(R.id.rechargeContainer);
		RelativeLayout optionOne = (RelativeLayout) findViewById(R.id.option1);
		RelativeLayout optionTwo = (RelativeLayout) findViewById(R.id.option2);
		optionOne.setOnClickListener(this);
		optionTwo.setOnClickListener(this);
		optionOneText = (TextView) findViewById(R.id.text1);
		optionTwoText = (TextView) findViewById(R.id.text2);
		optionOneIcon = (ImageView) findViewById(R.id.icon1);
		optionTwoIcon = (ImageView) findViewById(R.id.icon2);
		balanceText = (TextView) findViewById(R.id.balance);
		// The balance starts from the cached user and is skipped when no user is cached.
		if (AppHelper.loadUser() != null) {
			balanceText.setText("余额：" + AppHelper.loadUser().getAccount_remainder());
		}
		selectOption(R.id.option2);
		payType = 3;
	}

	/**
	 * Field initialisers run when the activity is constructed, before onCreate, so the handler
	 * already exists when the requests in onCreate use it.
	 */
	Handler handler = new RechargeHandler(this);

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dataLoader != null) {
			dataLoader.unregisterPayReceiver();
		}
	}

	@Override
	public void onClick(View v) {
		if (AppHelper.isWithinDebounce(500L)) {
			return;
		}
		switch (v.getId()) {
		case R.id.backButton:
			onBackPressed();
			break;
		case R.id.button:// 充值记录
			turnToActivity(RechargeRecordsActivity.class, false);
			break;
		case R.id.recharge:// 充值
			// Taps on recharge do nothing until the pay configuration has arrived.
			if (payConfig == null) {
				return;
			}
			recharge();
			break;
		case R.id.option1:
			selectOption(R.id.option1);
			payType = 2;
			break;
		case R.id.option2:
			selectOption(R.id.option2);
			payType = 3;
			break;
		}
	}

	/**
	 * 显示充值选项
	 * 
	 * @param list
	 *            充值配置列表
	 */
	void showRechargeOptions(List<RechargeConfig> list) {
		// Clearing first means a second call replaces the rows instead of appending duplicates.
		rechargeContainer.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			RechargeConfig rc = list.get(i);
			RelativeLayout container = (RelativeLayout) View.inflate(this,
					R.layout.layout_view_recharge, null);
			TextView rechargeText = (TextView) container
					.findViewById(R.id.rechargeMoney);
			TextView presentText = (TextView) container
					.findViewById(R.id.present);
			rechargeText.setText("充值" + rc.getRecharge_money() + "元");
			// A config_type of 0 prefixes the gift with "赠送", so a present of "20元" shows "赠送20元".
			// Other types show the present text unchanged, and an empty present leaves a blank
			// label.
			if (!StringUtils.isEmpty(rc.getPresent())) {
				String ctn = rc.getConfig_type() == 0 ? "赠送" + rc.getPresent()
						: rc.getPresent();
				presentText.setText(ctn);
			} else {
				presentText.setText("");
			}
			ImageView rechargeIcon = (ImageView) container
					.findViewById(R.id.icon);
			// Each row's listener carries its own RechargeConfig, so a tap identifies the option
			// without looking up its index.
			container.setOnClickListener(new RechargeOptionClickListener(this,
					rc));
			rechargeContainer.addView(container);
		}
		// Clicking the first row runs its listener as if it had been tapped, giving a default
		// choice. An empty list leaves the current selection unchanged.
		if (rechargeContainer.getChildCount() > 0) {
			rechargeContainer.getChildAt(0).performClick();
		}
	}

	/**
	 * 充值
	 */
	private void recharge() {
		// With no rows, the options are fetched for the cached user's city and the method returns,
		// so the user has to tap recharge again once they arrive.
		if (rechargeContainer.getChildCount() < 1) {
			Toaster.show(this, "正在获取充值列表数据，请稍后", Toast.LENGTH_SHORT);
			spd();
			rechargeRequest = CarWashApi.getInstance().getRechargeConfig(AppHelper.loadUser().getCity_id(), handler);
			asyncHandlers.add(rechargeRequest);
			return;
		}
		if (selectedConfig == null) {
			Toaster.show(this, "请选择充值金额", Toast.LENGTH_SHORT);
			return;
		}
		MessageDialog dialog = new MessageDialog(this);
		dialog.setTitle("温馨提示");
		// The bonus text is added only when the user's present flag is "1" and if_first_presented
		// is not "1". For example, 100 with a present_money of 50 reads "充值100元，首次充值赠送50".
		if ("1".equals(AppHelper.loadUser().getPresent())) {
			if ("1".equals(AppHelper.loadUser().getIf_first_presented())) {
				dialog.setMessage("充值" + selectedConfig.getRecharge_money() + "元", true);
			} else {
				dialog.setMessage("充值" + selectedConfig.getRecharge_money() + "元，首次充值赠送" + AppHelper.loadUser().getPresent_money(), true);
			}
		} else {
			dialog.setMessage("充值" + selectedConfig.getRecharge_money() + "元", true);
		}
		dialog.setRightButton("确认", new RechargeConfirmListener(this, dialog), false);
		dialog.setLeftButton("取消", new RechargeCancelListener(this, dialog));
		dialog.show();
	}

	/**
	 * 选择充值方式
	 * 
	 * @param id
	 *            选项控件 id
	 */
	public void selectOption(int id) {
		// Highlights only the option whose id matches and greys the other. It does not change
		// payType, so callers set that themselves.
		optionOneText
				.setTextColor(id == R.id.option1 ? getResources().getColor(
						R.color.highLightYellow) : getResources().getColor(
						R.color.carColorNormal));
		optionOneIcon
				.setImageResource(id == R.id.option1 ? R.drawable.icon_select
						: R.drawable.icon_circle);
		optionTwoText
				.setTextColor(id == R.id.option2 ? getResources().getColor(
						R.color.highLightYellow) : getResources().getColor(
						R.color.carColorNormal));
		optionTwoIcon
				.setImageResource(id == R.id.option2 ? R.drawable.icon_select
						: R.drawable.icon_circle);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Calls dpd() on every pause, in pair with the spd() calls made before requests.
		dpd();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
