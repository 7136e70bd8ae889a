/*
 * Payment screen for the amount still owed on a service order. It reads the car, shop, coupon,
 * amounts, service type and pay configuration from intent extras, registers them in stateList,
 * restores saved state, then shows the price breakdown. The user picks one of three payment
 * options, which sets payType, and confirms through a dialog. Results come through
 * PriceDifferenceHandler into handlePayResult, which branches on msg.arg1 and a pay type to update
 * the cached user's balance and show a success dialog. The recharge button opens RechargeActivity
 * with request code 23, and the balance is refreshed on return.
 */
package com.galtelix.carwash.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.bean.Car;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.bean.Code;
import com.galtelix.carwash.bean.PayConfig;
import com.galtelix.carwash.bean.ServerType;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.DoubleUtil;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.MessageDialog;
import com.galtelix.carwash.view.Toaster;

public class RechargePriceDifference extends BaseActivity {
	private TextView closeButton;
	private TextView rechargeButton;
	private TextView payButton;
	private TextView serviceTypeText;
	private TextView priceText;
	private TextView couponText;
	private TextView totalText;
	private TextView balanceDeductText;
	private TextView payPriceText;
	private TextView optionAText;
	private TextView optionBText;
	private TextView optionCText;
	private ImageView optionAIcon;
	private ImageView optionBIcon;
	private ImageView optionCIcon;
	private TextView balanceText;
	Car car;
	CarShop carShop;
	Code coupon;
	/**
	 * Read from the "jine" extra and shown as both the price and the total.
	 */
	private double amount;
	/**
	 * Read from the "payprice" extra; it is the amount shown as still to pay and quoted in the
	 * confirmation message.
	 */
	double payPrice;
	/**
	 * Read from the "payyue" extra and shown as the balance deduction.
	 */
	double balancePay;
	/**
	 * Defaults to -1 when the "service_type" extra is missing; a non-null serverType overrides it.
	 */
	private int serviceType;
	ServerType serverType;
	PayConfig payConfig;
	/**
	 * Maps option1 to 2, option2 to 3 (the default set in initViews) and option3 to 1.
	 */
	int payType;
	String payRemark;
	private TextView remarkText;
	WeChatPayment dataLoader;
	PaymentManager payHelper;
	private TextView discountLabel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_price_difference);
		car = (Car) getIntent().getSerializableExtra("car");
		carShop = (CarShop) getIntent().getSerializableExtra("carshop");
		coupon = (Code) getIntent().getSerializableExtra("code");
		amount = getIntent().getDoubleExtra("jine", 0);
		payPrice = getIntent().getDoubleExtra("payprice", 0);
		balancePay = getIntent().getDoubleExtra("payyue", 0);
		serviceType = getIntent().getIntExtra("service_type", -1);
		serverType = (ServerType) getIntent().getSerializableExtra("serverType");
		payConfig = (PayConfig) getIntent().getSerializableExtra("payConfig");
		// serverType wins over the plain "service_type" extra when both are present.
		if (serverType != null) {
			serviceType = serverType.getService_type();
		}
		// All nine values are added to stateList before getInstanceState is called with the saved
		// bundle.
		stateList.add(car);
		stateList.add(carShop);
		stateList.add(coupon);
		stateList.add(amount);
		stateList.add(payPrice);
		stateList.add(balancePay);
		stateList.add(serviceType);
		stateList.add(serverType);
		stateList.add(payConfig);
		if (savedInstanceState != null) {
			getInstanceState(savedInstanceState);
		}
		// The receiver registered here is unregistered in onDestroy.
		dataLoader = new WeChatPayment(this, handler);
		dataLoader.registerPayReceiver();
		initViews();
		bindPriceInfo();
	}

	/**
	 * 绑定价格数据
	 */
	private void bindPriceInfo() {
		// Only codes 0 to 7 get a label; any other value, including the default -1, leaves the
		// label as the layout set it.
		switch (serviceType) {
		case 0:
			serviceTypeText.setText("洗车");
			break;
		case 1:
			serviceTypeText.setText("保养");
			break;
		case 2:
			serviceTypeText.setText("划痕");
			break;
		case 3:
			serviceTypeText.setText("美容");
			break;
		case 4:
			serviceTypeText.setText("救援");
			break;
		case 5:
			serviceTypeText.setText("车保姆");
			break;
		case 6:
			serviceTypeText.setText("速援");
			break;
		case 7:
			serviceTypeText.setText("快修");
			break;
		}
		// Uses the pattern ##0.##, which in DecimalFormat syntax means at least one integer digit
		// and at most two fraction digits.
		priceText.setText("¥" + DoubleUtil.formatNumber(amount, "##0.##"));
		if (coupon != null) {
			// The coupon line joins company name, formatted price, "元" and code name with no
			// separators.
			couponText.setText(coupon.getComp_name() + DoubleUtil.formatNumber(coupon.getPrice(), "##0.##") + "元" + coupon.getCode_name());
		} else {
			couponText.setText("未使用优惠券");
		}
		totalText.setText("¥" + DoubleUtil.formatNumber(amount, "##0.##"));
		balanceDeductText.setText("¥" + DoubleUtil.formatNumber(balancePay, "##0.##"));
		payPriceText.setText("¥" + DoubleUtil.formatNumber(payPrice, "##0.##"));
	}

	private void initViews() {
		closeButton = (TextView) findViewById(R.id.backButton);
		closeButton.setOnClickListener(this);
		TextView button = (TextView) findViewById(R.id.button);
		button.setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("支付");
		payButton = (TextView) findViewById(R.id.pay);
		payButton.setOnClickListener(this);
		rechargeButton = (TextView) findViewById(R.id.recharge);
		rechargeButton.setOnClickListener(this);

		findViewById(R.id.option3).setOnClickListener(this);
		findViewById(R.id.option1).setOnClickListener(this);
		findViewById(R.id.option2).setOnClickListener(this);
		serviceTypeText = (TextView) findViewById(R.id.serviceType);
		priceText = (TextView) findViewById(R.id.price);
		couponText = (TextView) findViewById(R.id.coupon);
		balanceDeductText = (TextView) findViewById(R.id.balance2pay);
		payPriceText = (TextView) findViewById(R.id.price2pay);
		balanceText = (TextView) findViewById(R.id.accountBalance);
		balanceText.setText("余额：" + AppHelper.loadUser().getAccount_remainder());
		optionCText = (TextView) findViewById(R.id.text3);
		balanceText.setText("余额：" + AppHelper.loadUser().getAccount_remainder());
		optionAText = (TextView) findViewById(R.id.text1);
		optionBText = (TextView) findViewById(R.id.text2);
		totalText = (TextView) findViewById(R.id.total);
		optionCIcon = (ImageView) findViewById(R.id.icon3);
		optionAIcon = (ImageView) findViewById(R.id.icon1);
		optionBIcon = (ImageView) findViewById(R.id.icon2);
		remarkText = (TextView) findViewById(R.id.payRemark);
		discountLabel = (TextView) findViewById(R.id.discountLabel);
		// Pre-selects option2 with payType 3, matching the onClick branch for option2.
		payType = 3;
		selectPayOption(R.id.option2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode. Only code 23 with a true "recharge" extra refreshes the balance,
		// which is read from the user cached by AppHelper rather than from the intent.
		switch (resultCode) {
		case 23:
			if (data != null) {
				if (data.getBooleanExtra("recharge", false)) {
					balanceText.setText("余额：" + AppHelper.loadUser().getAccount_remainder());
				}
			}
			break;
		default:
			break;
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
		case R.id.option1:
			payType = 2;
			selectPayOption(R.id.option1);
			break;
		case R.id.option2:
			payType = 3;
			selectPayOption(R.id.option2);
			break;
		case R.id.option3:
			selectPayOption(R.id.option3);
			payType = 1;
			break;
		case R.id.recharge:// 充值
			// Request code 23 is the code onActivityResult checks for as a result code.
			turnToActivity(RechargeActivity.class, false, null, 23);
			break;
		case R.id.pay:
			confirmPay();
			break;
		}
	}

	private void confirmPay() {
		MessageDialog dialog = new MessageDialog(this);
		// Without a location, only a toast is shown; the dialog created above is never shown.
		if (AppHelper.location == null) {
			Toaster.show(this, "地理信息有误", Toast.LENGTH_SHORT);
		} else {
			// Any serviceType above 0 says "服务"; 0 and -1 both say "洗车". For example, a payPrice
			// of 12.5 with type 0 reads "本次洗车还需支付12.5元".
			String msg = "本次" + ((serviceType > 0) ? "服务" : "洗车")
					+ "还需支付" + DoubleUtil.formatNumber(payPrice, "##0.##")
					+ "元";
			dialog.showDialog("温馨提示", msg, true, "确定",
					new RechargeConfirmListener2(this, dialog), "取消",
					new DialogCancelListener2(this, dialog));
		}
	}

	Handler handler = new PriceDifferenceHandler(this);

	/**
	 * The payType parameter hides the field of the same name, so the branch inside follows the
	 * caller's value. arg1 8 and 10 show the message text or a fallback, 7 is handled per pay
	 * type, and any other arg1 only hides progress.
	 */
	final void handlePayResult(Message msg, int payType) {
		switch (msg.arg1) {
		case 8: // error
			dpd();
			String desc8 = (String) msg.obj;
			if (!StringUtils.isEmpty(desc8)) {
				Toaster.show(baseActivity, desc8, Toast.LENGTH_SHORT);
			} else {
				Toaster.show(baseActivity, "服务器出错", Toast.LENGTH_SHORT);
			}
			break;
		case 10: // network error
			dpd();
			String err = (String) msg.obj;
			if (!StringUtils.isEmpty(err)) {
				Toaster.show(baseActivity, err, Toast.LENGTH_SHORT);
			} else {
				Toaster.show(baseActivity, "网络不给力，请稍后再试", Toast.LENGTH_SHORT);
			}
			break;
		case 7:
			switch (payType) {
			// Copies only account_remainder from the returned user onto the cached user before
			// saving it, so the other cached fields are kept. msg.obj must be a User here.
			case 1:
				dpd();
				User user2 = (User) msg.obj;
				User user3 = AppHelper.loadUser();
				balanceText.setText("余额：" + user2.getAccount_remainder());
				user3.setAccount_remainder(user2.getAccount_remainder());
				AppHelper.saveUser(user3);
				showPaySuccess();
				break;
			// Same balance update as case 1, except that a null user skips both the update and the
			// success dialog after progress is hidden.
			case 4:
				dpd();
				User user = (User) msg.obj;
				if (user != null) {
					String remain = user.getAccount_remainder();
					User u = AppHelper.loadUser();
					u.setAccount_remainder(remain);
					AppHelper.saveUser(u);
					balanceText.setText("余额：" + remain);
					showPaySuccess();
				}
				break;
			// Does not call dpd(), so progress stays up while the Alipay step runs. payHelper is
			// not assigned in this class, and the step is skipped when it is null.
			case 6:
				if (payHelper != null) {
					payHelper.startAlipayPay();
				}
				break;
			default:
				break;
			}
			break;
		default:
			dpd();
			break;
		}
	}

	private void showPaySuccess() {
		MessageDialog dialog = new MessageDialog(this);
		dialog.setTitle("温馨提示");
		dialog.setMessage("支付成功", true);
		dialog.setRightButton("确定", new DialogDismissListener(this, dialog),
				true);
		// The dismiss listener runs however the dialog closes: the button, cancelling, or a touch
		// outside it.
		dialog.setOnDismissListener(new PriceDifferenceDismissListener(this));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Highlights the matching one of the three options and greys the others; payType is set
	 * separately in onClick.
	 */
	public void selectPayOption(int id) {
		optionCText.setTextColor(id == R.id.option3 ? getResources().getColor(
				R.color.highLightYellow) : getResources().getColor(
				R.color.carColorNormal));
		optionCIcon.setImageResource(id == R.id.option3 ? R.drawable.icon_select
				: R.drawable.icon_circle);
		optionAText.setTextColor(id == R.id.option1 ? getResources()
				.getColor(R.color.highLightYellow) : getResources().getColor(
				R.color.carColorNormal));
		optionAIcon.setImageResource(id == R.id.option1 ? R.drawable.icon_select
				: R.drawable.icon_circle);
		optionBText.setTextColor(id == R.id.option2 ? getResources().getColor(
				R.color.highLightYellow) : getResources().getColor(
				R.color.carColorNormal));
		optionBIcon.setImageResource(id == R.id.option2 ? R.drawable.icon_select
				: R.drawable.icon_circle);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Calls dpd() on pause, in pair with progress shown before requests.
		dpd();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the pay receiver registered in onCreate; the null check covers a dataLoader
		// that was never created.
		if (dataLoader != null) {
			dataLoader.unregisterPayReceiver();
		}
	}
}
