/*
 * Three-step registration screen for phone number, SMS code and password, where step decides what
 * the next button does in onClick. Each step checks its input locally, calls spd, and sends an
 * ApiClient request whose reply reaches a RegistHandler built with this activity. switchStep
 * highlights the tab for a given step. onRegistComplete stores the user and the auto-login
 * preferences in the same way a login does, then shows a confirmation dialog. finishToHome marks
 * the user logged in, broadcasts a finish request naming LoginActivity and opens HomeActivity.
 */
package com.galtelix.carwash.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.http.ApiClient;
import com.galtelix.carwash.main.HomeActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.MessageDialog;
import com.galtelix.carwash.view.Toaster;

/**
 * 注册界面
 */
public class RegistActivity extends BaseActivity {
	
	private TextView titleView;
	private TextView backButton, agreementText;
	TextView nextButton;
	LinearLayout stepOneLayout, stepTwoLayout;
	private TextView stepOneTab, stepOneBar, stepOneLine;
	private TextView stepTwoTab, stepTwoBar, stepTwoLine;
	private TextView stepThreeTab, stepThreeBar, stepThreeLine;
	/** 注册的几个步骤：0：输入手机号，1输入验证码，2输入密码 **/
	int step = 0;
	/** 输入的手机号 **/
	String phone;
	EditText phoneEdit;
	private EditText passwordEdit, confirmPasswordEdit;

	/**
	 * Receives responses for getVerifyCode, the code check, regist and login.
	 */
	Handler requestHandler = new RegistHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_activity);
		initViews();
	}

	private void initViews() {
		
		backButton = (TextView) findViewById(R.id.cancelbutton);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.titleview);
		titleView.setText("注册");
		nextButton = (TextView) findViewById(R.id.nextbutton);
		nextButton.setText("下一步");
		nextButton.setOnClickListener(this);
		SpannableString sp = new SpannableString("为了验证您的身份，我们将会发送短信校验码注册即视为同意疯狂洗车协议");
		// The clickable span covers the last six characters, the agreement name at the end of the
		// text; changing that ending means changing this offset too.
		sp.setSpan(new AgreementClickableSpan(this), sp.length() - 6, sp.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreementText = (TextView) findViewById(R.id.regist_agreement);
		agreementText.setText(sp);
		// A transparent highlight hides the colour flash when the span is tapped;
		// LinkMovementMethod is what lets the ClickableSpan receive taps at all.
		agreementText.setHighlightColor(Color.TRANSPARENT);
		agreementText.setMovementMethod(LinkMovementMethod.getInstance());
		// 第一步：输入手机号
		stepOneLayout = (LinearLayout) findViewById(R.id.step_one);
		// 第二步：输入验证码
		stepTwoLayout = (LinearLayout) findViewById(R.id.step_two);
		phoneEdit = (EditText) findViewById(R.id.regist_phone);
		phoneEdit.setOnEditorActionListener(new RegistNextEditorActionListener(
				this));
		// 第三步：输入密码
		passwordEdit = (EditText) findViewById(R.id.regist_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.regist_repeatpassword);
		confirmPasswordEdit.addTextChangedListener(new RegistTextWatcher(this));
		confirmPasswordEdit.setOnEditorActionListener(new RegistSubmitEditorActionListener(
				this));

		// 初始化三个步骤的tab
		stepOneTab = (TextView) findViewById(R.id.step_one_tab);
		stepOneBar = (TextView) findViewById(R.id.step_one_bar);
		stepOneLine = (TextView) findViewById(R.id.step_one_line);
		stepTwoTab = (TextView) findViewById(R.id.step_two_tab);
		stepTwoBar = (TextView) findViewById(R.id.step_two_bar);
		stepTwoLine = (TextView) findViewById(R.id.step_two_line);
		stepThreeTab = (TextView) findViewById(R.id.step_three_tab);
		stepThreeBar = (TextView) findViewById(R.id.step_three_bar);
		stepThreeLine = (TextView) findViewById(R.id.step_three_line);
		// Starts at step 0 so the first tab is the highlighted one.
		step = 0;
		switchStep(step);
	}

	@Override
	public void onClick(View v) {
		// Returns early when AppHelper.isWithinDebounce(500L) reports a recent click, so one
		// double tap cannot send two requests.
		if (AppHelper.isWithinDebounce(500L)) {
			return;
		}
		switch (v.getId()) {
		case R.id.cancelbutton:
			onBackPressed();
			break;
		case R.id.nextbutton:
			// 下一步，去验证信息
			switch (step) {
			case 0:
				// 第一步点击->获取验证码
				checkPhoneAndSend();
				break;
			case 1:
				// 第二步点击->去验证验证码
				checkSmsCode();
				break;
			case 2:
				// 第三步点击->校验密码
				checkPasswordAndSubmit();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	
	/**
	 * 检验短信验证码
	 */
	final void checkSmsCode() {
		// The code is read from phoneEdit; empty text and fewer than four characters are rejected,
		// but longer input is sent unchanged.
		if (StringUtils.isEmpty(phoneEdit.getText()
				.toString())) {
			Toaster.show(this, "验证码不能为空", Toast.LENGTH_SHORT);
		} else if (phoneEdit.getText().length() < 4) {
			Toaster.show(this, "请输入四位验证码", Toast.LENGTH_SHORT);
		} else {
			spd();
			ApiClient.getInstance().checkVerifyCode(phone, phoneEdit
					.getText().toString(), "1", requestHandler);
		}
	}

	/**
	 * 检验密码
	 */
	final void checkPasswordAndSubmit() {
		// Checks run in order and the first failing one picks the message; for example 12345 typed
		// twice passes the match test and then fails the six-character minimum.
		if (StringUtils
				.isEmpty(passwordEdit.getText().toString())) {
			Toaster.show(this, "请输入密码", Toast.LENGTH_SHORT);
		} else if (StringUtils.isEmpty(confirmPasswordEdit
				.getText().toString())) {
			Toaster.show(this, "请再次输入密码", Toast.LENGTH_SHORT);
		} else if (!passwordEdit.getText()
				.toString()
				.equals(confirmPasswordEdit.getText().toString())) {
			Toaster.show(this, "请输入相同的密码", Toast.LENGTH_SHORT);
		} else if (passwordEdit.getText().toString().length() < 6
				|| confirmPasswordEdit.getText().toString().length() < 6) {
			Toaster.show(this, "请至少输入6位密码", Toast.LENGTH_SHORT);
		} else {
			spd();
			ApiClient.getInstance().regist(phone, passwordEdit.getText().toString(), requestHandler);
		}
	}

	/**
	 * 检验手机号并发送验证码
	 */
	final void checkPhoneAndSend() {
		if (StringUtils.isEmpty(phoneEdit.getText().toString())) {
			Toaster.show(this, "手机号不能为空", Toast.LENGTH_SHORT);
		} else if (!StringUtils.isPhoneNumber(phoneEdit.getText().toString())) {
			Toaster.show(this, "请输入正确的手机号", Toast.LENGTH_SHORT);
		} else {
			spd();
            // Same getVerifyCode arguments as the login screen sends, with replies going to
            // requestHandler.
            ApiClient.getInstance().getVerifyCode(phoneEdit.getText().toString(), "1", "1", 1, requestHandler);
		}
	}

	/**
	 * For each of the three steps, the tab whose index equals position gets the COUNTDOWN text and
	 * line colour and the bar_bottom background, and the other two get DARK and bar_top; for
	 * example position 1 lights only step two.
	 */
	final void switchStep(int position) {
		stepOneTab.setTextColor(position == 0 ? getResources().getColor(
				R.color.COLOR_WHITE_COUNTDOWN) : getResources().getColor(
				R.color.COLOR_WHITE_DARK));
		stepOneBar.setBackgroundResource(position == 0 ? R.drawable.bar_bottom
				: R.drawable.bar_top);
		stepOneLine.setBackgroundColor(position == 0 ? getResources().getColor(
				R.color.COLOR_WHITE_COUNTDOWN) : getResources().getColor(
				R.color.COLOR_WHITE_DARK));
		stepTwoTab.setTextColor(position == 1 ? getResources().getColor(
				R.color.COLOR_WHITE_COUNTDOWN) : getResources().getColor(
				R.color.COLOR_WHITE_DARK));
		stepTwoBar.setBackgroundResource(position == 1 ? R.drawable.bar_bottom
				: R.drawable.bar_top);
		stepTwoLine.setBackgroundColor(position == 1 ? getResources().getColor(
				R.color.COLOR_WHITE_COUNTDOWN) : getResources().getColor(
				R.color.COLOR_WHITE_DARK));
		stepThreeTab.setTextColor(position == 2 ? getResources().getColor(
				R.color.COLOR_WHITE_COUNTDOWN) : getResources().getColor(
				R.color.COLOR_WHITE_DARK));
		stepThreeBar.setBackgroundResource(position == 2 ? R.drawable.bar_bottom
				: R.drawable.bar_top);
		stepThreeLine.setBackgroundColor(position == 2 ? getResources()
				.getColor(R.color.COLOR_WHITE_COUNTDOWN) : getResources()
				.getColor(R.color.COLOR_WHITE_DARK));
	}

	/**
	 * 注册成功：像登录成功一样保存用户（下次启动自动登录），再提示进入首页
	 */
	final void onRegistComplete(User user) {
		// Saves through BaseApplication's settings and writes the stored phone rather than
		// phoneEdit's text; commit is synchronous, so both values are stored before the dialog
		// appears.
		AppHelper.saveUser(user);
		SharedPreferences.Editor editor = BaseApplication.getInstance().getSettings().edit();
		editor.putBoolean("isAutoLogin", true);
		editor.putString("user", phone);
		editor.commit();
		showSuccessDialog();
	}

	protected void showSuccessDialog() {
		final MessageDialog dialog = new MessageDialog(this);
		// The dialog itself is passed to the click listener along with this activity.
		dialog.showDialog("温馨提示", "注册成功，直接进入首页", true, "确定",
				new RegistDialogClickListener(this, dialog), null, null);
	}

	final void showProgress() {
		spd();
	}

	final void finishToHome() {
		// Sets the same login flag as onLoginSuccess, then sends a broadcast with action finish
		// and className LoginActivity before opening HomeActivity with true as the second
		// argument.
		AppHelper.loggedIn = true;
		Intent intent = new Intent("finish");
		intent.putExtra("className", "LoginActivity");
		sendBroadcast(intent);
		turnToActivity(HomeActivity.class, true);
	}

}
