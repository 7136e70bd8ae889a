/*
 * Runs a two-step password reset. In step 0 the user enters a phone number, requests a code and
 * submits it with checkVerifyCode. A successful check stores the number and moves to step 1, where
 * a new password of at least six characters is sent with changePassword. All requests report to
 * messageHandler. onResult branches on msg.arg1 (7, 8 or 10) and, for 7, on the type: 0 shows a
 * toast, 1 advances to step 1, and 2 finishes the screen.
 */
package com.galtelix.carwash.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.http.ApiClient;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.DensityUtils;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.Toaster;

public class FindPwdActivity extends BaseActivity {

	private TextView sendCodeButton;

	private CodeCountDownTimer2 countDownTimer;

	private LinearLayout phoneStep;

	private LinearLayout codeStep;

	private TextView nextButton;

	private EditText phoneInput;

	private EditText codeInput;
	EditText newPasswordInput;

	/**
	 * Set when a code request is started; nothing shown here clears it.
	 */
	boolean codeSent;

	/**
	 * Length of the resend countdown, 60 seconds, ticking once per second on sendCodeButton.
	 */
	long countdownMillis = 60000L;
	long retryDelay;

	CheckBox showPasswordCheck;

	/**
	 * 0 while the phone and code section is shown, 1 once the code was accepted; decides what
	 * btn_next does.
	 */
	private int step = 0;

	private Handler messageHandler = new FindPwdHandler(this);

	/**
	 * Captured when the code is accepted and used for changePassword, so later edits to phoneInput
	 * don't change which number is reset.
	 */
	private String phoneNumber;

	@Override
	protected void onCreate(Bundle icicle) {

		super.onCreate(icicle);
		setContentView(R.layout.fragment_register);

		initViews();
	}

	private void initViews() {
		findViewById(R.id.finish_btn).setOnClickListener(this);
		((TextView) findViewById(R.id.title_tv)).setText("找回密码");

		phoneInput = (EditText) findViewById(R.id.et_phone);
		codeInput = (EditText) findViewById(R.id.et_code);
		newPasswordInput = (EditText) findViewById(R.id.et_password);
		codeInput.setOnEditorActionListener(new FindPwdSubmitListener(this));
		newPasswordInput.setOnEditorActionListener(new FindPwdNextListener(this));
		nextButton = (TextView) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(FindPwdActivity.this);
		nextButton.setText("下一步");

		// Starts on step 0 with the phone section visible.
		step = 0;
		phoneStep = (LinearLayout) findViewById(R.id.rl_phone);
		codeStep = (LinearLayout) findViewById(R.id.rl_password);
		phoneStep.setVisibility(View.VISIBLE);
		sendCodeButton = (TextView) findViewById(R.id.btn_get_code);
		sendCodeButton.setOnClickListener(FindPwdActivity.this);
		showPasswordCheck = (CheckBox) findViewById(R.id.cb_show_password);
		showPasswordCheck.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
		showPasswordCheck.setChecked(false);

	}

	final void submitCode() {
		if (StringUtils.isEmpty(codeInput.getText().toString())) {
			Toaster.show(FindPwdActivity.this, "验证码不能为空", Toast.LENGTH_SHORT);

			return;
		}
		// Applied after the empty check; codes longer than four characters pass through unchanged.
		if (codeInput.getText().length() < 4) {
			Toaster.show(FindPwdActivity.this, "请输入四位验证码", Toast.LENGTH_SHORT);

			return;
		}
		spd();
		// Sends the current phone input, because phoneNumber is only set after this check
		// succeeds.
		ApiClient.getInstance().checkVerifyCode(phoneInput.getText().toString(), codeInput.getText().toString(), "2",
				messageHandler);
	}

	@Override
	public void onClick(View v) {
		// Clicks for which isWithinDebounce(500L) is true are dropped before any branch runs.
		if (AppHelper.isWithinDebounce(500L))
			return;
		switch (v.getId()) {
		case R.id.finish_btn:
			onBackPressed();
			break;
		case R.id.btn_get_code:
			if (StringUtils.isEmpty(phoneInput.getText().toString())) {
				Toaster.show(FindPwdActivity.this, "手机号不能为空", Toast.LENGTH_SHORT);

				break;
			}

			if (!StringUtils.isPhoneNumber(phoneInput.getText().toString())) {
				Toaster.show(FindPwdActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT);
				break;
			}
			// The countdown starts as soon as the request is sent, without waiting for its reply.
			requestCode();

			countDownTimer = new CodeCountDownTimer2(FindPwdActivity.this, countdownMillis, 1000L, sendCodeButton,	false);
			countDownTimer.start();
			codeSent = true;
			break;

		case R.id.btn_next:
			// btn_next submits the code in step 0 and the new password in step 1.
			switch (step) {
			case 0:
				submitCode();
				break;

			case 1:
				submitNewPassword();
				break;
			}
			break;
		}

	}

	final void submitNewPassword() {
		if (StringUtils.isEmpty(newPasswordInput.getText().toString())) {
			Toaster.show(FindPwdActivity.this, "请输入新密码", Toast.LENGTH_SHORT);
			return;
		}
		if (newPasswordInput.getText().toString().length() < 6) {
			Toaster.show(FindPwdActivity.this, "请至少输入6位密码", Toast.LENGTH_SHORT);
			return;
		}
		// Passes the phoneNumber from the accepted code check rather than the current phone input.
		spd();
		ApiClient.getInstance().changePassword("1", "", "", newPasswordInput.getText().toString(), phoneNumber, "1",
				messageHandler);
	}

	private void requestCode() {
		spd();
		// Sends the phone input with the same "2" flag that checkVerifyCode uses.
		ApiClient.getInstance().getVerifyCode(phoneInput.getText().toString(), "2", "1", 1,
				messageHandler);
	}

	/**
	 * 简化设置Button状态
	 * 
	 * @param tv
	 *            object
	 * @param enabled
	 *            enable ?
	 */
	void setButtonEnabled(TextView tv, boolean enabled) {
		// Clickable follows enabled. Padding is set after the background because setting a
		// drawable background can replace the view's padding with the drawable's.
		tv.setClickable(enabled);
		if (enabled) {
			tv.setTextColor(getResources().getColor(R.color.blue_700));
			tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_normal_enabled));
			tv.setPadding(DensityUtils.dip2px(this, 20.0F), 0, DensityUtils.dip2px(this, 20.0F), 0);
		} else {
			tv.setTextColor(getResources().getColor(R.color.grey_500));
			tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_normal_disabled));
			tv.setPadding(DensityUtils.dip2px(this, 20.0F), 0, DensityUtils.dip2px(this, 20.0F), 0);
		}
	}

	protected void onResult(Message msg, int type) {
		// Runs dpd for every reply before branching.
		dpd();
		switch (msg.arg1) {
		case 8:
			// Shows a non-empty message from msg.obj; otherwise shows a fixed fallback text.
			String message = (String) msg.obj;
			if (!StringUtils.isEmpty(message)) {
				Toaster.show(baseActivity, message, Toast.LENGTH_SHORT);

			} else {
				Toaster.show(baseActivity, "服务器出错", Toast.LENGTH_SHORT);
			}
			break;
		case 10:
			message = (String) msg.obj;
			if (!StringUtils.isEmpty(message)) {
				Toaster.show(baseActivity, message, Toast.LENGTH_SHORT);

			} else {
				Toaster.show(baseActivity, "网络不给力，请稍后再试", Toast.LENGTH_SHORT);
			}
			break;
		case 7:
			switch (type) {
			case 0:
				Toaster.show(baseActivity, "验证码发送成功", Toast.LENGTH_SHORT);
				break;
			case 1:
				// Captures the number at the moment the code is accepted, then swaps to the
				// password section.
				phoneNumber = phoneInput.getText().toString();
				phoneStep.setVisibility(View.GONE);
				codeStep.setVisibility(View.VISIBLE);
				step = 1;
				nextButton.setText("确定");
				break;

			case 2:
				Toaster.show(baseActivity, "密码修改成功", Toast.LENGTH_SHORT);
				FindPwdActivity.this.finish();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (countDownTimer != null) {
			// Cancelling stops further ticks from touching sendCodeButton after the screen is
			// gone.
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}
}
