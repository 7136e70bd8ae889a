/*
 * Phone-number login screen: it checks the entered number, then either requests a verification
 * code through ApiClient, whose reply goes to a LoginHandler, or opens VerifyCodeActivity with the
 * number and source. The source extra read in onCreate decides, in finishWithResult, whether the
 * screen returns result 6 carrying that source, opens HomeActivity, or just closes. Both a
 * successful login and the back button go through finishWithResult. The smsSending flag blocks
 * repeated opens of the code screen until onActivityResult clears it, and a result of 6 from that
 * screen is passed upward so the chain of screens closes.
 */
package com.galtelix.carwash.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.galtelix.carwash.view.Toaster;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

	private TextView termsView, bottomLinkView;
	/** 来源 * */
	private int source;
	private SharedPreferences settings;
	private EditText phoneEdit;
	private RelativeLayout registLayout, forgetPwdLayout;
	private TextView loginButton;
	private Uri smsUri = Uri.parse("content://sms/");
	/**
	 * Initial value of timeoutMillis, 30 * 1000 = 30000 ms; it is public and static, so changing
	 * it affects only instances created afterwards.
	 */
	public static long DEFAULT_TIMEOUT = 30 * 1000;
	/**
	 * Compared with VerifyCodeActivity.smsCountdownMs in onLoginClick to choose between requesting
	 * a code here and opening the code screen; nothing in this class changes it after
	 * construction.
	 */
	private long timeoutMillis = DEFAULT_TIMEOUT;
	/** 是否修改密码请求 */
	private boolean changePwd;
	/**
	 * 是否正在发送请求
	 */
	private boolean smsSending;
	ImageView clearButton;
	/**
	 * Receives the reply to the getVerifyCode request sent from onLoginClick; it is built with
	 * this activity.
	 */
	Handler requestHandler = new LoginHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_activity);
		settings = getSharedPreferences("setting", Context.MODE_PRIVATE);
		changePwd = getIntent().getBooleanExtra("changepwd", false);
		// Defaults to -1 when the caller passed no source, which finishWithResult treats like any
		// unlisted value and simply closes.
		source = getIntent().getIntExtra("source", -1);
		stateList.add(changePwd);
		stateList.add(source);
		if (savedInstanceState != null) {
			getInstanceState(savedInstanceState);
		}
		initViews();
		setOnFinishListener(new LoginFinishListener(this));
	}

	private void initViews() {

		// 返回按钮
		TextView backButton = (TextView) findViewById(R.id.cancelbutton);
		termsView = (TextView) findViewById(R.id.terms);
		bottomLinkView = (TextView) findViewById(R.id.bottom_link);
		// 小屏幕缩小字号
		if(BaseApplication.getInstance().getScreenWidth() <= 480){
			bottomLinkView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
			termsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		}
		Drawable drawable = getResources().getDrawable(R.drawable.textlogo);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first; without bounds the logo would not appear.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		backButton.setCompoundDrawables(drawable, null, null, null);
		backButton.setOnClickListener(this);
		findViewById(R.id.nextbutton).setVisibility(View.GONE);
		((TextView) findViewById(R.id.titleview)).setText("快捷登陆");
		phoneEdit = (EditText) findViewById(R.id.username);
		clearButton = (ImageView) findViewById(R.id.clearButton);
		termsView.setOnClickListener(this);
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
		phoneEdit
				.setOnEditorActionListener(new LoginEditorActionListener(this));
		// When a user was saved by onLoginSuccess, the phone field is filled in with that number.
		if (!StringUtils.isEmpty(settings.getString("user", ""))) {
			phoneEdit.setText(settings.getString("user", ""));
		}
		clearButton.setOnClickListener(this);
		loginButton = (TextView) findViewById(R.id.login);
		loginButton.setOnClickListener(this);
		registLayout = (RelativeLayout) findViewById(R.id.regist_layout);
		registLayout.setOnClickListener(this);
		forgetPwdLayout = (RelativeLayout) findViewById(R.id.forgetpwd_layout);
		forgetPwdLayout.setOnClickListener(this);
	}

	/**
	 * 隐藏软键盘
	 */
	final void hideKeyboard() {
		View currentFocusView = getWindow().peekDecorView();
		if (currentFocusView != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
		}
	}

	@Override
	public void onClick(View v) {

		// Returns early when AppHelper.isWithinDebounce(500L) reports a recent click, so a double
		// tap cannot start two actions.
		if (AppHelper.isWithinDebounce(500L)) {
			return;
		}

		switch (v.getId()) {
		case R.id.cancelbutton:
			onBackPressed();
			break;
		case R.id.login:
			onLoginClick();
			break;
		case R.id.regist_layout:
			turnToActivity(RegistActivity.class, false);
			break;
		case R.id.forgetpwd_layout:
			turnToActivity(FindPwdActivity.class, false);
			break;
		case R.id.terms:
			turnToActivity(TermsActivity.class, false);
			break;
		case R.id.clearButton:
			phoneEdit.setText("");
			phoneEdit.requestFocus();
			break;
		default:
			break;

		}
	}

	/** 跳转到验证码界面 */
	final void turnToVerifyCode() {
		if (smsSending) {
			// 防止连续请求
			return;
		}
		// Cleared again in onActivityResult, whatever result the code screen returns.
		smsSending = true;
		Bundle bundle = new Bundle();
		bundle.putString("username", phoneEdit.getText().toString());
		bundle.putInt("source", source);
		turnToActivity(VerifyCodeActivity.class, false, bundle, 6);
	}

	/**
	 * 登录点击事件
	 */
	final void onLoginClick() {
		// Checks run in order, empty text first, then fewer than 11 characters; only a lower bound
		// is checked, so a 12-character entry passes.
		if (StringUtils.isEmpty(phoneEdit.getText().toString())) {
			Toaster.show(this, "手机号不能为空", Toast.LENGTH_SHORT);
		} else if (phoneEdit.getText().length() < 11) {
			Toaster.show(this, "请输入11位手机号", Toast.LENGTH_SHORT);
		} else {
			if (timeoutMillis == VerifyCodeActivity.smsCountdownMs) {
				spd();
				ApiClient.getInstance().getVerifyCode(
						phoneEdit.getText().toString(),
						"1",
						"1",
						1,
						requestHandler);
			} else {
				// 跳转到验证码页面
				turnToVerifyCode();
			}
		}
	}

	
	/**
	 * 登录成功，跳转到之前的界面
	 */
	final void onLoginSuccess(User user) {
		AppHelper.saveUser(user);
		AppHelper.loggedIn = true;
		BaseApplication.getInstance().counter = 1;
		// 记录用户信息
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isAutoLogin", true);
		editor.putString("user", phoneEdit.getText().toString());
		editor.commit();
		finishWithResult();
	}

	/**
	 * 登录界面finish之前的逻辑判断
	 */
	private void finishWithResult() {
		// 根据来源设置返回结果
		switch (source) {
		// Callers with source 2 or 3 get result code 6 with their source echoed back.
		case 2:
			Intent intent = new Intent();
			intent.putExtra("source", source);
			setResult(6, intent);
			break;
		case 3:
			Intent returnData = new Intent();
			returnData.putExtra("source", source);
			setResult(6, returnData);
			break;
		// Source 0 opens HomeActivity with from = 1 instead of setting a result.
		case 0:
			Bundle bundle = new Bundle();
			bundle.putInt("from", 1);
			turnToActivity(HomeActivity.class, false, bundle,null);// 跳转主界面
			break;
		default:// 其他界面来的直接回退
			break;
		}
		// Reached in every case, so the screen always closes here.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {		
		// Sets the same result as a successful login would before the default back handling runs.
		finishWithResult();
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reset on every return from a launched screen so the login button can open the code
		// screen again.
		smsSending = false;
		switch (resultCode) {
		case 6: // 验证码界面返回结果，本界面直接跳出
			// When the code screen returns 6 with data, its source, or -1 if absent, is sent
			// upward as result 6; without data the screen still finishes, with no result set here.
			if (data != null) {
				Intent intent = new Intent();
				intent.putExtra("source", data.getIntExtra("source", -1));
				setResult(6, intent);
			}
			finish();
			break;
		default:
			break;
		}
	}

}
