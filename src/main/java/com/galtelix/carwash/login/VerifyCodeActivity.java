/*
 * Screen where the user types a verification code for the username passed in the intent and logs
 * in with it. Two CodeCountDownTimer instances, one for SMS and one for voice, gate the resend
 * buttons and call setCountdownStyle on every change. Their remaining time lives in static fields,
 * so it outlives a recreated activity. A broadcast receiver is registered in onCreate and
 * unregistered in onDestroy. onLoginSuccess stores the login for SplashActivity's auto-login and
 * returns result 6 through finishWithResult.
 */
package com.galtelix.carwash.login;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.http.ApiClient;
import com.galtelix.carwash.http.CancelToken;
import com.galtelix.carwash.http.UserHttpClient;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.Toaster;

public class VerifyCodeActivity extends BaseActivity {
	private BroadcastReceiver smsReceiver;
	Handler handler = new VerifyCodeResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verify_code);

		username = getIntent().getStringExtra("username");
		
		source = getIntent().getIntExtra("source", -1);

		// 把传来的参数放到一个list中，用于恢复页面状态
		stateList.add(username);
		stateList.add(source);
		if (savedInstanceState != null) {
			getInstanceState(savedInstanceState);
		}

		initViews();

		// The receiver is built with this activity; its action name comes from a string resource.
		smsReceiver = new VerifyCodeReceiver(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction(BaseApplication.getInstance().getString(
				R.string.sms_received_action));
		registerReceiver(smsReceiver, filter);
		// The SMS timer always starts on entry, either from the remaining time (12000 ms left
		// after a rotation gives a 12000 ms timer) or from the full 30 s. The voice timer starts
		// only when a voice countdown was left running.
		if (smsCountdownMs != defaultSmsDuration) {
			smsTimer = new CodeCountDownTimer(this, smsCountdownMs, 1000,
					smsCodeButton, smsLayout, false);
			smsTimer.start();
			smsCounting = true;
		} else {
			smsTimer = new CodeCountDownTimer(this, defaultSmsDuration, 1000,
					smsCodeButton, smsLayout, false);
			smsTimer.start();
			smsCounting = true;
		}
		if (voiceCountdownMs != defaultVoiceDuration) {
			voiceTimer = new CodeCountDownTimer(this, voiceCountdownMs, 1000,
					voiceCodeButton, voiceLayout, true);
			voiceTimer.start();
			voiceCounting = true;
		}

	}

	private void initViews() {
		backButton = (TextView) findViewById(R.id.back_top);
		backButton.setOnClickListener(this);

		titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setText("输入验证码");

		hiddenView = (TextView) findViewById(R.id.tv_page);
		hiddenView.setVisibility(View.GONE);

		smsCodeButton = (TextView) findViewById(R.id.tv_countdown_sms);
		voiceCodeButton = (TextView) findViewById(R.id.tv_countdown_voice);
		// On screens at most 480 px wide, both resend labels shrink to 12 dip.
		if (BaseApplication.getInstance().getScreenWidth() <= 480) {
			smsCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			voiceCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		}

		submitButton = (TextView) findViewById(R.id.tv_submitButton);
		submitButton.setOnClickListener(this);

		smsLayout = (LinearLayout) findViewById(R.id.ll_countdown_sms);
		voiceLayout = (LinearLayout) findViewById(R.id.ll_countdown_voice);

		smsLayout.setOnClickListener(this);
		voiceLayout.setOnClickListener(this);

		usernameView = (TextView) findViewById(R.id.tv_account);
		usernameView.setText(username + "");

		codeInput = (EditText) findViewById(R.id.et_input_verify_code);

		clearButton = (ImageView) findViewById(R.id.iv_input_verify_code_delete);

		codeInput.addTextChangedListener(new VerifyCodeTextWatcher(this));

		codeInput.setOnEditorActionListener(new VerifyCodeEditorListener(this));

		clearButton.setOnClickListener(this);

	}

	final void submitCode() {
		// With no username nothing happens, and an empty code shows a toast instead of sending a
		// request.
		if (!StringUtils.isEmpty(username)) {
			if (StringUtils.isEmpty(codeInput.getText().toString())) {
				Toaster.show(baseActivity, "验证码不能为空", Toast.LENGTH_SHORT);
			} else {
				spd();

				// Logs in with an empty password and the typed code; the returned token is kept in
				// asyncHandlers.
				CancelToken cancelHandler = UserHttpClient.getInstance()
						.login(username, "", codeInput.getText().toString(),
								handler);
				asyncHandlers.add(cancelHandler);

			}
		}
	}

	@Override
	public void onClick(View v) {
		// Taps that AppHelper.isWithinDebounce(500) reports as too close to the last one are
		// dropped.
		if (AppHelper.isWithinDebounce(500)) {
			return;
		}
		switch (v.getId()) {
		case R.id.iv_input_verify_code_delete:
			codeInput.setText("");
			break;
		case R.id.tv_submitButton:
			submitCode();
			break;
		case R.id.ll_countdown_sms:
			requestCode(false);
			break;
		case R.id.back_top:
			onBackPressed();
			break;
		case R.id.ll_countdown_voice:
			requestCode(true);
			break;
		}

	}

	/**
	 * The countdown starts before the request, so the button greys out at once. The voice timer
	 * starts from voiceCountdownMs, which onFinish resets to 30000, while SMS always starts from
	 * 30000. The int passed to getVerifyCode is 2 for voice and 1 for SMS.
	 */
	private void requestCode(boolean isVoice) {
		if (!StringUtils.isEmpty(username)) {
			if (isVoice) {
				voiceTimer = new CodeCountDownTimer(this, voiceCountdownMs,
						1000, voiceCodeButton, voiceLayout, isVoice);
				voiceTimer.start();
				voiceCounting = true;
				
				ApiClient.getInstance().getVerifyCode(username, "1", "1", 2, handler);
			} else {
				smsTimer = new CodeCountDownTimer(this, defaultSmsDuration,
						1000, smsCodeButton, smsLayout, isVoice);
				smsTimer.start();
				smsCounting = true;
				
				ApiClient.getInstance().getVerifyCode(username, "1", "1", 1, handler);
			}
			spd();
		}
	}

	/**
	 * The enabled style uses blue text and a clickable layout; the disabled style uses grey text
	 * and an unclickable layout.
	 */
	final void setCountdownStyle(TextView codeView, LinearLayout layout,
			boolean isVisible) {
		layout.setClickable(isVisible);
		if (isVisible) {
			codeView.setTextColor(getResources().getColor(
					R.color.digit_blue_32));
		} else {
			codeView.setTextColor(getResources().getColor(
					R.color.digit_gray_ccc));
		}
	}

	void onLoginSuccess(User loginUser) {
		AppHelper.saveUser(loginUser);

		AppHelper.loggedIn = true;

		BaseApplication.getInstance().counter = 1;
		// Each timer is cancelled and then finished by hand, so its button returns to the enabled
		// label and its static goes back to 30000; the runnable repeats that reset 300 ms later.
		if (smsTimer != null) {
			smsTimer.cancel();
			smsTimer.onFinish();
		}
		if (voiceTimer != null) {
			voiceTimer.cancel();
			voiceTimer.onFinish();
		}
		handler.postDelayed(new ResetCountdownRunnable(this), 300);

		// SplashActivity reads isAutoLogin and user from these same settings to log in on the next
		// launch.
		SharedPreferences.Editor editor = BaseApplication.getInstance()
				.getSettings().edit();
		editor.putBoolean("isAutoLogin", true);
		editor.putString("user", username);
		editor.commit();

		finishWithResult();
	}

	private void finishWithResult() {
		// Sources 0 and 1 return result 6 with no data, while 2 and 3 add the source as an extra.
		// Any other value, including the -1 default, finishes without setting a result.
		switch (source) {
		case 0:
			setResult(6);
			break;
		case 1:
			setResult(6);
			break;
		case 2:
			Intent in = new Intent();
			in.putExtra("source", source);
			setResult(6, in);
			break;
		case 3:
			in = new Intent();
			in.putExtra("source", source);
			setResult(6, in);
			break;
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unregisterReceiver(smsReceiver);
		// A recreated screen goes on from the remaining time; a screen that is left lets its timers
		// run out, as LoginActivity asks for a new code only once the time is back at its start.
		if (isChangingConfigurations() && smsTimer != null) {
			smsTimer.cancel();
		}
		if (isChangingConfigurations() && voiceTimer != null) {
			voiceTimer.cancel();
		}
	}

	/**
	 * Shared by every instance and written on each tick; 30000 means no countdown is in progress,
	 * and onCreate compares against it to decide whether to resume.
	 */
	public static long smsCountdownMs = 30000;
	static long voiceCountdownMs = 30000;
	private TextView usernameView, submitButton, smsCodeButton,
			voiceCodeButton, backButton, titleView, hiddenView;

	EditText codeInput;
	ImageView clearButton;
	private LinearLayout smsLayout, voiceLayout;
	private CodeCountDownTimer smsTimer, voiceTimer;
	/**
	 * The timers read these on each tick; a false flag makes a still-running timer show the
	 * enabled "get code" state.
	 */
	boolean smsCounting, voiceCounting;
	private String username;
	private int source;
	// 默认的倒计时间-30s
	private final long defaultSmsDuration = 30000, defaultVoiceDuration = 30000;
}
