/*
 * Order confirmation and payment screen for a car-service booking. It takes a shop, car and
 * service type from the launching Intent, fills the order summary, and lets the user choose a
 * time, address, extra requirements, coupon, account balance and an online pay method before
 * confirming. Prices go through updateTotal, which resets payAmount to memberPrice, applies the
 * coupon with applyCoupon and then the balance with applyBalance; every coupon or balance toggle
 * reruns it. Results from the address, coupon, feedback and recharge screens come back through
 * onActivityResult. submitOrder checks the inputs and opens a confirmation dialog whose listener
 * classes carry out the next step, while network replies and pay callbacks arrive through one
 * handler shared by the API calls and the WeChat payment helper.
 */
package com.galtelix.carwash.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.bean.Car;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.bean.Code;
import com.galtelix.carwash.bean.PayConfig;
import com.galtelix.carwash.bean.ServerType;
import com.galtelix.carwash.http.ApiClient;
import com.galtelix.carwash.http.CancelToken;
import com.galtelix.carwash.http.CarWashApi;
import com.galtelix.carwash.login.LoginActivity;
import com.galtelix.carwash.setting.FeedBackActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.DoubleUtil;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.BookingTimeDialog;
import com.galtelix.carwash.view.FlexBookingTimeDialog;
import com.galtelix.carwash.view.MessageDialog;
import com.galtelix.carwash.view.Toaster;

import java.util.Calendar;

public class NurseRechargeActivity extends BaseActivity {

	TextView titleView;
	TextView shopNameView;
	TextView carNoView;
	TextView carBrandView;
	TextView serviceTitleView;
	TextView serviceContentView;
	TextView accessoriesView;
	TextView reserveView;
	TextView addressHintView;

	TextView serviceTimeView;
	TextView addressView, requirementView;

	private RelativeLayout addressLayout, timeLayout;
	private LinearLayout extraLayout, couponApplyLayout, couponSwitchLayout;

	private ImageView alipayCheck, wechatCheck, unionPayCheck, offlineCheck;

	TextView wechatLabelView, alipayLabelView, unionPayLabelView,
			offlinePayView, remainderView, totalPriceView;

	private RelativeLayout couponLayout;
	private ImageView balanceCheck, couponCheck;
	TextView balanceLabelView;
	TextView couponCountView, couponCompanyView, couponNameView;
	TextView couponTitleView;

	/**
	 * Taken from the Intent's "mode" extra. The value "1" hides the address and time rows, sets
	 * the in-store title, and lets submitOrder skip its time and address checks.
	 */
	private String serviceMode;

	CarShop carShop;
	Car car;
	ServerType serviceType;
	/**
	 * Coupon chosen for this order. fillOrderInfo may prefill it from serviceType, and a result
	 * from the coupons screen replaces it.
	 */
	Code coupon;

	PayConfig payConfig;
	PaymentManager purchaseHelper;

	WeChatPayment presenter;

	String orderNumber;

	/**
	 * Decide whether the balance and the coupon count toward the price. Change them only through
	 * setBalanceChecked and setCouponChecked, so that the total is recomputed each time.
	 */
	boolean useBalance;
	boolean useCoupon;
	/**
	 * Limits the prefill of a coupon from serviceType to a single time.
	 */
	private boolean couponApplied;
	/**
	 * Amount drawn from the account balance; payAmount is what is left for the chosen pay method
	 * after coupon and balance. updateTotal rewrites both.
	 */
	double balanceUsed;
	double payAmount;
	/**
	 * Base price before coupon and balance; each recompute in updateTotal starts again from this
	 * value.
	 */
	private double memberPrice;

	// 2-支付宝支付 3-微信支付 4-银联支付 -1-未选择
	int payType = 1;

	String cityName;
	String remark;

	String pickupAddress;
	String returnAddress;

	int source;

	/**
	 * Gets the replies of getPayConfig and getUserInfo, and is also handed to WeChatPayment.
	 */
	Handler handler = new NurseRechargeHandler(this);

	/**
	 * When set, receives the activity results that are forwarded while UnionPay (payType 4) is
	 * selected.
	 */
	RechargePayment resultHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_nurse_recharge);

		// initViews and fillOrderInfo use these extras without null checks, so the launcher must
		// supply carshop, car and serverType.
		carShop = (CarShop) this.getIntent().getSerializableExtra("carshop");
		car = (Car) this.getIntent().getSerializableExtra("car");
		serviceType = (ServerType) this.getIntent().getSerializableExtra(
				"serverType");
		source = this.getIntent().getIntExtra("source", -1);

		stateList.add(carShop);
		stateList.add(car);
		stateList.add(serviceType);
		stateList.add(source);

		if (savedInstanceState != null) {
			Logger.logError("savedInstanceState..............");

		}
		// initViews must run first, because fillOrderInfo writes into the views it looks up and
		// copies the title text it sets.
		initViews();

		// The cancel token for the pay-config request is kept in asyncHandlers.
		CancelToken token = CarWashApi.getInstance().getPayConfig(handler);
		asyncHandlers.add(token);

		// User info is requested only when a user is stored; the reply comes back through handler.
		if (AppHelper.loadUser() != null) {
			ApiClient.getInstance().getUserInfo(
					AppHelper.loadUser().getMember_id(), handler);
		}

		// The pay receiver registered here is unregistered in onDestroy.
		presenter = new WeChatPayment(this, handler);
		presenter.registerPayReceiver();

		fillOrderInfo();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Logger.logError("onSaveInstanceState..............");
		super.onSaveInstanceState(outState);
	}

	private void fillOrderInfo() {

		shopNameView.setText(carShop.getName());

		// Builds the car label: type "1" gives [轿车] and any other type gives [SUV], followed by
		// the first two plate characters, a middle dot and the rest, so "AB12345" becomes
		// "AB·12345". substring(0, 2) needs a plate of at least two characters.
		if (StringUtils.isEmpty(car.getCar_brand())) {
			carBrandView.setVisibility(View.GONE);
			carNoView
					.setText(("1".equals(car.getCar_type()) ? "[轿车]" : "[SUV]")
							+ " "
							+ car.getCar_no().substring(0, 2)
							+ "·"
							+ car.getCar_no().substring(2, car.getCar_no()
									.length()));
		} else {

			carBrandView.setVisibility(View.GONE);

			String carNo = ("1".equals(car.getCar_type()) ? "[轿车]" : "[SUV]")
					+ " "
					+ car.getCar_no().substring(0, 2)
					+ "·"
					+ car.getCar_no().substring(2, car.getCar_no().length());
			String carInfo = "";
			// The brand is shown once when it equals the series; otherwise both are shown.
			if (car.getCar_brand().equals(car.getCar_xilie())) {
				carInfo = carNo + " " + car.getCar_brand();
			} else {
				carInfo = carNo + " " + car.getCar_brand() + " "
						+ car.getCar_xilie();
			}
			carNoView.setText(carInfo);
		}

		// Appends the title that initViews set from the mode and the service type.
		serviceTitleView.setText(serviceType.getService_name() + "服务 - "
				+ titleView.getText());

		serviceContentView
				.setText(StringUtils.isEmpty(serviceType.getService_content()) ? "暂无内容"
						: serviceType.getService_content());

		remainderView.setText(AppHelper.loadUser().getAccount_remainder());

		// This first total uses the plain member price. The coupon and balance toggles at the end
		// of this method recompute it once their flags are set.
		memberPrice = serviceType.getMember_price();

		updateTotal("" + serviceType.getMember_price());

		accessoriesView
				.setText(StringUtils.isEmpty(serviceType.getAccessories()) ? "暂无内容"
						: serviceType.getAccessories());

		couponLayout.setVisibility(View.VISIBLE);
		couponTitleView.setText("使用优惠券");
		couponCountView.setText((serviceType.getCode_count()) + "张");

		// Invalid business hours are replaced inside carShop itself, so every later time check and
		// picker sees 09:30–17:30.
		if (!StringUtils.isTimeValid(carShop.getBusiness_hours_from())
				|| !StringUtils.isTimeValid(carShop.getBusiness_hours_to())) {

			carShop.setBusiness_hours_from("09:30");
			carShop.setBusiness_hours_to("17:30");
		}

		// Builds a coupon from the one carried on the service type, only when no coupon is held
		// and this has not been done before. The count label then shows the coupon's value instead
		// of a count.
		if (coupon == null && !couponApplied
				&& !StringUtils.isEmpty(serviceType.getCode_id())) {

			couponApplied = true;

			coupon = new Code();
			coupon.setPrice(serviceType.getPrice());
			coupon.setCode_id(serviceType.getCode_id());
			coupon.setPay_flag(serviceType.getPay_flag());
			coupon.setComp_name(serviceType.getComp_name());
			coupon.setCode_name(serviceType.getCode_name());

			couponCompanyView.setText(coupon.getComp_name());
			couponNameView.setText(coupon.getCode_name());
			couponCountView.setText(DoubleUtil.formatNumber(
					coupon.getPrice(), "##0.##") + "元");
		}

		// Each setter below calls updateTotal, so the shown price already includes coupon and
		// balance when this method returns.
		if (coupon != null) {
			this.setCouponChecked(true);
		}

		this.setBalanceChecked(true);

		// WeChat (payType 3) is the default pay method.
		payType = 3;
		updatePayTypeViews(R.id.layout_wechat);

	}

	private void initViews() {

		titleView = (TextView) findViewById(R.id.tv_title_mark);
		findViewById(R.id.iv_title_back).setOnClickListener(this);

		View refreshView = findViewById(R.id.ll_title_right);
		refreshView.setVisibility(View.GONE);

		serviceMode = this.getIntent().getStringExtra("mode");

		addressLayout = (RelativeLayout) findViewById(R.id.layout_address);
		timeLayout = (RelativeLayout) findViewById(R.id.layout_reserve_time);
		timeLayout.setOnClickListener(this);

		if ("1".equals(serviceMode)) {

			titleView.setText("到店服务");
			addressLayout.setVisibility(View.GONE);
			timeLayout.setVisibility(View.GONE);
		} else {
			titleView.setText("上门取送");
			addressLayout.setVisibility(View.VISIBLE);
			addressLayout.setOnClickListener(this);
		}

		shopNameView = (TextView) findViewById(R.id.tv_shop_name);
		carNoView = (TextView) findViewById(R.id.tv_car_no);
		carBrandView = (TextView) findViewById(R.id.tv_car_brand);
		serviceTitleView = (TextView) findViewById(R.id.tv_service_title);

		serviceContentView = (TextView) findViewById(R.id.tv_service_content);

		accessoriesView = (TextView) findViewById(R.id.tv_accessories);
		reserveView = (TextView) findViewById(R.id.tv_reserve_re);
		addressHintView = (TextView) findViewById(R.id.tv_address_hint);

		extraLayout = (LinearLayout) findViewById(R.id.layout_extra);
		couponApplyLayout = (LinearLayout) findViewById(R.id.ll_coupon_button);
		couponSwitchLayout = (LinearLayout) findViewById(R.id.ll_coupon_check);
		couponApplyLayout.setOnClickListener(this);
		couponSwitchLayout.setOnClickListener(this);
		// Service types 4, 5 and 6 override the title set above. Types 5 and 6 also hide the
		// reservation text and the time row and show the address hint.
		switch (serviceType.getService_type()) {
		case 4:// 救援
			timeLayout.setVisibility(View.GONE);
			titleView.setText("救援");
			break;
		case 5:
			titleView.setText("车保姆");
			reserveView.setVisibility(View.GONE);
			timeLayout.setVisibility(View.GONE);
			addressHintView.setVisibility(View.VISIBLE);
			break;
		case 6:
			titleView.setText("速援");
			reserveView.setVisibility(View.GONE);
			timeLayout.setVisibility(View.GONE);
			addressHintView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		serviceTimeView = (TextView) findViewById(R.id.tv_reserve_time);
		addressView = (TextView) findViewById(R.id.tv_address_info);
		findViewById(R.id.layout_requiry).setOnClickListener(this);

		requirementView = (TextView) findViewById(R.id.tv_requiry);
		findViewById(R.id.layout_balance).setOnClickListener(this);

		findViewById(R.id.layout_alipay).setOnClickListener(this);
		findViewById(R.id.layout_wechat).setOnClickListener(this);

		findViewById(R.id.layout_unionpay).setOnClickListener(this);

		couponLayout = (RelativeLayout) findViewById(R.id.layout_coupon);

		// The offline pay row is shown only when the shop's offline_pay flag is "1".
		if ("1".equals(carShop.getOffline_pay())) {

			RelativeLayout offlineLayout = (RelativeLayout) findViewById(R.id.layout_offline);
			offlineLayout.setVisibility(View.VISIBLE);

			offlineLayout.setOnClickListener(this);
		}

		balanceCheck = (ImageView) findViewById(R.id.iv_balance_check);
		alipayCheck = (ImageView) findViewById(R.id.iv_alipay_check);
		wechatCheck = (ImageView) findViewById(R.id.iv_wechat_check);
		unionPayCheck = (ImageView) findViewById(R.id.iv_unionpay_check);
		offlineCheck = (ImageView) findViewById(R.id.iv_offline_check);
		couponCheck = (ImageView) findViewById(R.id.iv_coupon_check);

		balanceLabelView = (TextView) findViewById(R.id.tv_balance_used);
		alipayLabelView = (TextView) findViewById(R.id.tv_alipay_check);
		wechatLabelView = (TextView) findViewById(R.id.tv_wechat_check);
		unionPayLabelView = (TextView) findViewById(R.id.tv_unionpay_check);

		offlinePayView = (TextView) findViewById(R.id.tv_offline_pay);

		remainderView = (TextView) findViewById(R.id.tv_remainder);

		couponTitleView = (TextView) findViewById(R.id.tv_coupon_title);
		couponCountView = (TextView) findViewById(R.id.tv_coupon_count);
		couponCompanyView = (TextView) findViewById(R.id.tv_coupon_company);
		couponNameView = (TextView) findViewById(R.id.tv_coupon_name);

		totalPriceView = (TextView) findViewById(R.id.tv_price_total);

		findViewById(R.id.tv_recharge).setOnClickListener(this);
		findViewById(R.id.tv_submit_order).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		// Any click that isWithinDebounce reports within 500 ms is ignored before any case runs.
		if (AppHelper.isWithinDebounce(500L)) {
			return;
		}

		switch (v.getId()) {

		case R.id.iv_title_back:
			this.onBackPressed();
			break;

		case R.id.layout_address: {

			// Opens the address screen with request code 48; the chosen address comes back in
			// onActivityResult under the same number.
			this.turnToActivity(AddressActivity.class, false, null, 48);

		}
			break;

		case R.id.layout_reserve_time: {
			String from = carShop.getBusiness_hours_from();
			String to = carShop.getBusiness_hours_to();

			// For types 5 and 6, the shop hours are checked against the current time only while
			// the pickup or return address is missing; once both are set, the flexible dialog
			// opens directly. Other types use the fixed booking picker.
			if ((serviceType.getService_type() == 5 || serviceType
					.getService_type() == 6)) {

				if (StringUtils.isEmpty(returnAddress)
						|| StringUtils.isEmpty(pickupAddress)) {

					boolean flag = this.checkServiceTime(from, to);

					if (flag) {
						showServiceTimeDialog(from, to, 0);
					}

				} else {

					showServiceTimeDialog(from, to, 0);
				}
			} else {
				showTimePicker(from, to);
			}
		}
			break;
		case R.id.layout_coupon:

			// Opens the coupon list with request code 60 only when the service type reports at
			// least one usable coupon.
			if (serviceType.getCode_count() > 0) {

				Bundle params = new Bundle();
				params.putInt("service_type", serviceType.getService_type());
				params.putSerializable("carshop", carShop);

				this.turnToActivity(CouponsActivity.class, false, params, 60);
			} else {
				Toaster.show(baseActivity, "当前没有可用的优惠券", Toast.LENGTH_SHORT);
			}

			break;

		// Sends the current requirement text to the feedback screen; result 63 writes the edited
		// text back.
		case R.id.layout_requiry:
			Bundle bundle = new Bundle();
			bundle.putInt("source", 1);
			bundle.putString("content", requirementView.getText().toString());
			this.turnToActivity(FeedBackActivity.class, false, bundle, 63);
			break;
		// Tapping the selected method clears it (payType -1, every box unchecked). Tapping another
		// method selects it. The same rule holds for Alipay (2) and UnionPay (4).
		case R.id.layout_wechat:
			if (payType == 3) {
				payType = -1;
				updatePayTypeViews(-1);
			} else {
				payType = 3;
				updatePayTypeViews(R.id.layout_wechat);
			}
			break;
		case R.id.layout_alipay:
			if (payType == 2) {
				payType = -1;
				updatePayTypeViews(-1);
			} else {
				payType = 2;
				updatePayTypeViews(R.id.layout_alipay);
			}
			break;
		case R.id.layout_unionpay:
			if (payType == 4) {
				payType = -1;
				updatePayTypeViews(-1);
			} else {
				payType = 4;
				updatePayTypeViews(R.id.layout_unionpay);
			}
			break;
		// Request code 23; on return, the remainder label is refreshed when the "recharge" flag is
		// true.
		case R.id.tv_recharge:
			this.turnToActivity(RechargeActivity.class, false, null, 23);

			break;
		case R.id.tv_submit_order:
			this.submitOrder();
			break;

		case R.id.layout_balance: {

			this.setBalanceChecked(!useBalance);
		}

			break;
		case R.id.ll_coupon_button: {

			// When not logged in, opens login with source 2 and stops before any coupon logic.
			if (!AppHelper.loggedIn) {

				Bundle params = new Bundle();

				params.putInt("source", 2);

				this.turnToActivity(LoginActivity.class, false, params, 6);

				return;
			}

			if (serviceType.getCode_count() <= 0) {

				Toaster.show(baseActivity, "当前没有可用的优惠券", Toast.LENGTH_SHORT);

				return;
			}

			// Nothing happens without a held coupon, even when coupons are available.
			if (coupon == null) {
				return;
			}

			// With a coupon already in use, the button opens the coupon list to pick another;
			// otherwise it shows and applies the held coupon again.
			if (useCoupon) {

				Bundle params = new Bundle();
				params.putInt("service_type", serviceType.getService_type());
				params.putSerializable("carshop", carShop);
				this.turnToActivity(CouponsActivity.class, false, params, 60);

			} else {

				couponCompanyView.setText(coupon.getComp_name());
				couponNameView.setText(coupon.getCode_name());
				couponCountView.setText(DoubleUtil.formatNumber(
						coupon.getPrice(), "##0.##") + "元");

				this.setCouponChecked(true);
			}

		}

			break;

		case R.id.ll_coupon_check:
			if (!AppHelper.loggedIn) {

				Bundle params = new Bundle();

				params.putInt("source", 2);

				this.turnToActivity(LoginActivity.class, false, params, 6);

				return;
			}

			if (serviceType.getCode_count() <= 0) {

				Toaster.show(baseActivity, "当前没有可用的优惠券", Toast.LENGTH_SHORT);

				return;
			}

			// Unchecking keeps the coupon object but restores the "available count" labels, so
			// checking again can reapply it. Checking does nothing when no coupon is held.
			if (useCoupon) {
				this.setCouponChecked(false);

				couponCountView.setVisibility(View.VISIBLE);
				couponTitleView.setText("使用优惠券");
				couponCompanyView.setText("优惠券：");
				couponCountView.setText(serviceType.getCode_count() + "张可用");
				couponNameView.setText("");

			} else {

				if (coupon != null) {

					couponCompanyView.setText(coupon.getComp_name());
					couponNameView.setText(coupon.getCode_name());
					couponCountView.setText(DoubleUtil.formatNumber(
							coupon.getPrice(), "##0.##")
							+ "元");
					this.setCouponChecked(true);
				}

			}
			break;

		default:
			break;
		}

	}

	/**
	 * Checks the opening time first and the closing time only after opening has passed. It shows
	 * the dialog with position -1 (before opening) or 1 (after closing) and returns false.
	 * Example: at 08:15 with hours 09:30–17:30, the start check gives -1.
	 */
	public boolean checkServiceTime(String from, String to) {

		boolean flag = true;

		if (this.compareWithNow(from, true) == -1) {

			this.showOutOfHoursDialog(from, to, -1);
			flag = false;
		} else {

			if (this.compareWithNow(to, false) == 1) {
				this.showOutOfHoursDialog(from, to, 1);
				flag = false;
			}
		}
		return flag;
	}

	public void showOutOfHoursDialog(String from, String to, int position) {

		// Confirming hands the hours and the position to the confirm listener; the left button
		// only closes the dialog through its own listener.
		MessageDialog dialog = new MessageDialog(this);
		dialog.setTitle("温馨提示");
		dialog.setMessage(
				"现在时段不能为您服务，请选择营业时间" + from + "~" + to + "下单，谢谢",
				false);

		dialog.setRightButton("确定", new NurseRechargeConfirmClickListener(
				this, from, to, position, dialog), false);

		dialog.setLeftButton("取消", new NurseDialogCloseClickListener(this,
				dialog));

		dialog.show();

	}

	private void submitOrder() {

		// Checks run in this order: time, address, location. Each failure shows a toast and
		// returns before any dialog is built.
		String timeValue = serviceTimeView.getText().toString();

		String remarks = "";

		// A time is required only for home service (mode not "1") and only for types other than 4,
		// 5 and 6.
		if (!"1".equals(serviceMode)
				&& 4 != serviceType.getService_type()
				&& !(5 == serviceType.getService_type() || serviceType
						.getService_type() == 6)
				&& StringUtils.isEmpty(timeValue)) {
			// “车保姆”和“速援”不需要选择时间。

			Toaster.show(this, "请选择时间", Toast.LENGTH_SHORT);
			return;
		}

		// serviceType fields are written as each check passes, so a later early return can leave
		// some of them already set.
		serviceType.setService_time(timeValue);

		String addressValue = addressView.getText().toString();

		if (!"1".equals(serviceMode)) {

			// For types 5 and 6 the address is optional: an empty one falls back to the current
			// location's street, and a note about it goes into remarks. Other home-service types
			// must have an address.
			if (5 == serviceType.getService_type() || serviceType.getService_type() == 6) {

				if (StringUtils.isEmpty(addressValue)) {

					// 如果车保姆和速援没有地址，设置当前定位为地址提示

					if (AppHelper.location != null) {

						serviceType.setService_addr(AppHelper.location.street);
						addressValue = AppHelper.location.street;

						remarks = "默认服务地址为" + addressValue + "，\n";

					}

				} else {

					serviceType.setService_addr(addressValue);
					// 车保姆和速援可以不填服务地址
				}

			} else {

				if (StringUtils.isEmpty(addressValue)) {

					Toaster.show(this, "请选择地址", Toast.LENGTH_SHORT);
					return;
				}

				serviceType.setService_addr(addressValue);

			}

		}

		String requireValue = requirementView.getText().toString();

		// "更多需求" is the placeholder text, so it is not stored as a requirement.
		if (!"更多需求".equals(requireValue)) {

			serviceType.setRequiry(requireValue);
		}

		serviceType.setService_mode(serviceMode);

		// This check comes after the address step, so a type 5 or 6 order with an empty address
		// and no location passes the address step and stops here.
		if (AppHelper.location == null) {

			Toaster.show(baseActivity, "地理信息有误", Toast.LENGTH_SHORT);
			return;
		}

		MessageDialog dialog = new MessageDialog(this);
		dialog.setTitle("温馨提示");

		// A zero total means coupon and balance cover everything. The message lists both and the
		// chosen method at 0 yuan, and confirming goes to NurseRechargeConfirmListener.
		if (payAmount <= 0) {

			Logger.logError("不需要补差价");

			// Adds a blank line after the default-address note.
			if ((serviceType.getService_type() == 5
					|| serviceType.getService_type() == 6)
					&& !StringUtils.isEmpty(remarks)) {
				remarks += "\n";
			}

			if (useBalance && balanceUsed > 0) {

				remarks += "余额支付"
						+ DoubleUtil.formatNumber(balanceUsed,
								"##0.##") + "，\n";
			}

			if (useCoupon && coupon != null) {

				remarks += "优惠券支付"
						+ DoubleUtil.formatNumber(coupon.getPrice(),
								"##0.##") + "元，\n";
			}

			switch (payType) {
			case -1:
				remarks += "\n确认支付？";
				break;

			case 2:
				remarks += "\n支付宝支付" + "0" + "元，确认支付？";
				break;

			case 3:
				remarks += "\n微信支付" + "0" + "元，确认支付？";
				break;

			case 4:
				remarks += "\n银联支付" + "0" + "元，确认支付？";
				break;

			default:

				break;
			}

			dialog.setMessage(remarks, true);

			dialog.setRightButton("确定", new NurseRechargeConfirmListener(
					this, dialog), false);

		} else {

			Logger.logError("需要补差价");

			// An amount still owed needs a pay method, so having none selected (-1) ends with a
			// prompt instead of the confirmation.
			if (payType == -1) {

				MessageDialog payTypeDialog = new MessageDialog(baseActivity);
				payTypeDialog.showDialog("温馨提示", "请选择支付方式", true, "确定",
						new NurseRechargeCancelListener(this, payTypeDialog),
						null, null);

				return;
			}

			if ((serviceType.getService_type() == 5
					|| serviceType.getService_type() == 6)
					&& !StringUtils.isEmpty(remarks)) {
				remarks += "\n";
			}

			if (useBalance && balanceUsed > 0) {

				remarks += "余额支付"
						+ DoubleUtil.formatNumber(balanceUsed,
								"##0.##") + "，\n";
			}

			if (useCoupon && coupon != null) {

				remarks += "优惠券支付"
						+ DoubleUtil.formatNumber(coupon.getPrice(),
								"##0.##") + "元，\n";
			}

			switch (payType) {
			case -1:
				remarks += "\n确认支付？";
				break;

			case 2:
				remarks += "\n支付宝支付";
				break;

			case 3:
				remarks += "\n微信支付";
				break;

			case 4:
				remarks += "\n银联支付";

				break;

			default:

				break;
			}

			// The message ends with the method name and the amount still owed; for example,
			// payAmount 20 with WeChat ends "微信支付20元，确认支付？".
			dialog.setMessage(remarks
					+ DoubleUtil.formatNumber(payAmount,
							"##0.##") + "元，确认支付？", true);

			// Confirming a payment with an amount owed goes to NurseRechargeSubmitListener instead
			// of the zero-amount confirm listener.
			dialog.setRightButton("确定", new NurseRechargeSubmitListener(this,
					dialog), false);

		}

		dialog.setLeftButton("取消", new NurseRechargeCloseListener(this, dialog));

		dialog.show();

	}

	@Override
	protected void onPause() {
		Logger.logError("onPause");
		super.onPause();
		this.dpd();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (presenter != null) {
			presenter.unregisterPayReceiver();
		}

	}

	final void showPaySuccessDialog() {

		MessageDialog dialog = new MessageDialog(this);

		dialog.setTitle("温馨提示");

		// Types 4, 5 and 6 get only the success line, while other types also get the follow-up
		// note. Closing the dialog by button, back key or outside touch runs the dismiss listener.
		if (4 == serviceType.getService_type()
				|| 5 == serviceType.getService_type()
				|| serviceType.getService_type() == 6) {

			dialog.setMessage("订单支付成功", true);
		} else {

			dialog.setMessage("订单支付成功", true);
			dialog.setSubMessage("为保证更好的服务体验，我们将会与您充分的沟通", false);

		}

		dialog.setRightButton("确定", new NurseRechargeDismissListener(this,
				dialog), true);

		dialog.setOnDismissListener(new NurseRechargeDialogDismissListener(
				this));

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		dialog.show();

	}

	public void updatePayTypeViews(int checkId) {

		// Pass a row id to highlight that method, or -1 to clear all. Only the matching row gets
		// the checked icon and colour c_191870; the others get the unchecked icon and c_4f5458.
		alipayLabelView
				.setTextColor(checkId == R.id.layout_alipay ? getResources()
						.getColor(R.color.c_191870) : getResources().getColor(
						R.color.c_4f5458));

		alipayCheck
				.setImageResource(checkId == R.id.layout_alipay ? R.drawable.ic_check_box_check
						: R.drawable.ic_check_box_uncheck);

		wechatLabelView
				.setTextColor(checkId == R.id.layout_wechat ? getResources()
						.getColor(R.color.c_191870) : getResources().getColor(
						R.color.c_4f5458));
		wechatCheck
				.setImageResource(checkId == R.id.layout_wechat ? R.drawable.ic_check_box_check
						: R.drawable.ic_check_box_uncheck);

		unionPayLabelView
				.setTextColor(checkId == R.id.layout_unionpay ? getResources()
						.getColor(R.color.c_191870) : getResources().getColor(
						R.color.c_4f5458));
		unionPayCheck
				.setImageResource(checkId == R.id.layout_unionpay ? R.drawable.ic_check_box_check
						: R.drawable.ic_check_box_uncheck);

		offlinePayView
				.setTextColor(checkId == R.id.layout_offline ? getResources()
						.getColor(R.color.c_191870) : getResources().getColor(
						R.color.c_4f5458));

		offlineCheck
				.setImageResource(checkId == R.id.layout_offline ? R.drawable.ic_check_box_check
						: R.drawable.ic_check_box_uncheck);

	}

	public void showTimePicker(String from, String to) {

		String start, end;

		// fillOrderInfo already replaces invalid shop hours with the same 09:30–17:30 defaults, so
		// this fallback gives the same range as the shop hours.
		if (StringUtils.isTimeValid(carShop.getBusiness_hours_from())
				&& StringUtils.isTimeValid(carShop.getBusiness_hours_to())) {
			start = from;
			end = to;
		} else {
			start = "09:30";
			end = "17:30";
		}

		BookingTimeDialog dialog = new BookingTimeDialog(this, serviceTimeView,
				cityName, pickupAddress, returnAddress, start, end);

		dialog.setOnTimeSelectListener(new NurseValueSelectListener(this));

		dialog.show();
	}

	public void showServiceTimeDialog(String from, String to, int position) {

		// Unlike showTimePicker, this passes a position and attaches a dismiss listener. Both
		// dialogs are given serviceTimeView, which submitOrder later reads.
		FlexBookingTimeDialog dialog = new FlexBookingTimeDialog(this,
				serviceTimeView, cityName, pickupAddress, returnAddress, from,
				to, position);

		dialog.setOnTimeSelectListener(new NurseSelectListener(this));
		dialog.setOnDismissListener(new NurseAmountDismissListener(this));

		dialog.show();
	}

	// 返回 -1：开始时间晚于当前时间；1：结束时间早于当前时间；否则 0
	public int compareWithNow(String timeStr, boolean isstart) {

		// Hour and minute stay 0 when the text is empty or a part fails to parse. A missing minute
		// part throws ArrayIndexOutOfBoundsException, which the catch absorbs. Only hours and
		// minutes are compared, so an equal minute gives 0. Example: at 18:00, the end time
		// "17:30" gives 1.
		int hour = 0;
		int minute = 0;

		int i = 0;

		if (!StringUtils.isEmpty(timeStr)) {

			String[] array = timeStr.split(":");

			try {
				hour = Integer.parseInt(array[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				minute = Integer.parseInt(array[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		Calendar calendar = Calendar.getInstance();

		int nowhour = calendar.get(Calendar.HOUR_OF_DAY);

		int nowminute = calendar.get(Calendar.MINUTE);

		if (isstart) {

			if (hour > nowhour) {
				i = -1;
			} else if (hour == nowhour) {
				if (minute > nowminute) {
					i = -1;
				}
			}

		} else {

			if (hour < nowhour) {
				i = 1;
			} else if (hour == nowhour) {
				if (minute < nowminute) {
					i = 1;
				}
			}
		}

		return i;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// UnionPay results are forwarded first, and the switch below still runs for the same call.
		if (payType == 4 && resultHandler != null) {

			resultHandler.onPayResult(requestCode, resultCode, data);
		}

		// Cases match on resultCode, using the same numbers that were passed as request codes to
		// turnToActivity.
		switch (resultCode) {

		case 48: {
			if (data != null) {

				String address = data.getStringExtra("addr");

				addressView.setText(address);

				// The address hint is shown again only when the returned address is empty.
				if (!StringUtils.isEmpty(address)) {
					addressHintView.setVisibility(View.GONE);
				} else {
					addressHintView.setVisibility(View.VISIBLE);
				}
			}
		}

			break;

		case 60:

			if (data != null) {

				// A returned coupon replaces the current one and is checked. No data unchecks the
				// coupon and restores the count labels.
				coupon = (Code) data.getSerializableExtra("code");

				couponCompanyView.setText(coupon.getComp_name());
				couponNameView.setText(coupon.getCode_name());
				couponCountView.setText(DoubleUtil.formatNumber(
						coupon.getPrice(), "##0.##") + "元");

				this.setCouponChecked(true);

			} else {
				this.setCouponChecked(false);

				couponLayout.setVisibility(View.VISIBLE);
				couponCountView.setVisibility(View.VISIBLE);
				couponTitleView.setText("使用优惠券");
				couponCompanyView.setText("优惠券：");
				couponCountView.setText(serviceType.getCode_count() + "张可用");
				couponNameView.setText("");
			}

			break;

		case 62: {

			// Broadcasts "finish" with className NurseActivity, then closes this screen.
			Intent intent2 = new Intent("finish");
			intent2.putExtra("className", "NurseActivity");
			this.sendBroadcast(intent2);
			finish();

		}
			break;

		case 23:

			if (data != null && data.getBooleanExtra("recharge", false)) {

				remainderView.setText(AppHelper.loadUser()
						.getAccount_remainder());
			}

			break;

		case 63:
			if (data != null) {
				String msg = data.getStringExtra("more");
				requirementView.setText(msg);
			}
			break;

		default:
			break;
		}

	}

	public void setBalanceChecked(boolean value) {

		useBalance = value;
		balanceLabelView
				.setTextColor(useBalance ? getResources().getColor(
						R.color.c_191870) : getResources().getColor(
						R.color.c_4f5458));

		balanceCheck
				.setImageResource(useBalance ? R.drawable.ic_check_box_check
						: R.drawable.ic_check_box_uncheck);

		// Recomputes from memberPrice rather than from the current payAmount, so toggling never
		// stacks discounts.
		updateTotal(memberPrice + "");

	}

	public void setCouponChecked(Boolean value) {

		useCoupon = value;

		couponTitleView
				.setTextColor(useCoupon ? getResources().getColor(
						R.color.c_191870) : getResources().getColor(
						R.color.c_4f5458));

		couponCheck
				.setImageResource(useCoupon ? R.drawable.ic_check_box_check
						: R.drawable.ic_check_box_uncheck);

		// Same recompute as the balance toggle, so coupon and balance always apply together in one
		// fixed order.
		updateTotal(memberPrice + "");
	}

	private void updateTotal(String baseAmount) {

		try {
			// Both toggles pass memberPrice as text, so this parse normally returns the same
			// price. Resetting payAmount here is what keeps each recompute starting from the
			// undiscounted price.
			memberPrice = Double.parseDouble(baseAmount);
			// 折扣价格 = 原始价格
			payAmount = memberPrice;

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The coupon must come before the balance, so that the balance covers only what the coupon
		// leaves.
		this.applyCoupon();

		this.applyBalance();

		totalPriceView.setText("¥"
				+ DoubleUtil.formatNumber(payAmount, "##0.##"));

	}

	private void applyBalance() {

		// The balance counts only when it is enabled and something is still owed, so a coupon that
		// covers everything leaves balanceUsed at 0.
		balanceUsed = 0.0f;

		if (useBalance && payAmount > 0) {

			String used = AppHelper.loadUser().getAccount_remainder();

			try {
				double balance = Double.parseDouble(used);

				// The result of sub is treated as the amount still owed. Zero or less means the
				// balance covers it all, so balanceUsed takes the whole amount and payAmount
				// becomes 0. Otherwise the whole balance is used and the result is what remains;
				// for example, a result of 20 from 50 owed and 30 balance leaves payAmount 20 and
				// balanceUsed 30.
				balanceUsed = DoubleUtil.sub(payAmount, balance);

				if (balanceUsed <= 0) {

					balanceUsed = payAmount; // 可抵消的金额
					payAmount = 0;

				} else {// 不够抵消

					payAmount = balanceUsed;
					balanceUsed = balance;
				}

			} catch (Exception e) {
				// A remainder that cannot be parsed leaves balanceUsed at 0 and payAmount
				// unchanged.
				e.printStackTrace();
			}

		}

	}

	// 计算当前价格，减去优惠券
	private void applyCoupon() {

		// Any negative result is clamped to 0, so a coupon worth more than the price makes the
		// order free instead of negative.
		if (useCoupon && coupon != null) {

			payAmount = DoubleUtil.sub(payAmount, coupon.getPrice());

			if (payAmount <= 0) {
				payAmount = 0;
			}
		}
	}

}
