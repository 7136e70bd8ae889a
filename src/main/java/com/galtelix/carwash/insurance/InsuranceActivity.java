/*
 * Shows the insurance introduction page in a WebView, with a buy bar and a phone bar driven by the
 * InsuranceIntro passed in the intent. loadIntro fills the status icon, button text and page URL
 * from insuranceIntro, and requestInsurance fetches the intro again through InsuranceApi, with
 * replies going to InsuranceHandler. Buying requires login. When logged in, buying opens
 * InformationSubmitActivity if is_used is "0", or InsuranceListActivity otherwise. Results from
 * login or submission trigger a new request, and needRefresh blocks buying.
 */
package com.galtelix.carwash.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.bean.InsuranceIntro;
import com.galtelix.carwash.http.InsuranceApi;
import com.galtelix.carwash.login.LoginActivity;
import com.galtelix.carwash.recharge.JsBridgeTarget;
import com.galtelix.carwash.recharge.RechargeWebClient;
import com.galtelix.carwash.recharge.ShareWebViewClient;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.MessageDialog;
import com.galtelix.carwash.view.Toaster;

public class InsuranceActivity extends BaseActivity {
	private WebView webView;
	private LinearLayout phoneLayout, buyLayout;
	private ProgressBar progressBar;
	private TextView titleView, actionView;

	private RechargeWebClient chromeClient;
	private ShareWebViewClient webClient;

	private ImageView statusIcon;
	private Handler responseHandler = new InsuranceHandler(this);

	InsuranceIntro insuranceIntro;
	/**
	 * Set after a login or submission result. While it is true, tapping buy only shows a "loading"
	 * toast.
	 */
	boolean needRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance);
		insuranceIntro = (InsuranceIntro) getIntent().getSerializableExtra(
				"insuranceIntro");

		stateList.add(insuranceIntro);
		if (savedInstanceState != null) {
			getInstanceState(savedInstanceState);
		}
		initViews();
		// loadIntro dereferences insuranceIntro, so the intent must carry an "insuranceIntro"
		// extra.
		loadIntro();
	}

	private void initWebView() {
		WebSettings webSettings = webView.getSettings();
		// JavaScript and DOM storage are enabled, the HTTP cache is bypassed, and an 8 MB app
		// cache lives in the app's cache directory.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
		String appCacheDir = this.getApplicationContext().getCacheDir()
				.getAbsolutePath();
		webSettings.setAppCachePath(appCacheDir);

		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);

		webClient = new ShareWebViewClient(this, webView);
		webView.setWebViewClient(webClient);

		// The same ShareWebViewClient instance is handed to RechargeWebClient, together with the
		// "js2java" bridge name and the JsBridgeTarget class.
		chromeClient = new RechargeWebClient("js2java", JsBridgeTarget.class,
				progressBar, this, "", titleView, webView, webClient);

		webView.setWebChromeClient(chromeClient);
	}

	private void requestInsurance() {
		InsuranceApi.getInstance().getInsuranceIntro(AppHelper.loadUser().getMember_id(),
				responseHandler);
		spd();
	}

	@Override
	public void onBackPressed() {
		// Back first walks the page's history, and leaves the activity only when there is no page
		// to go back to.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		dpd();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.common_tv_title);
		actionView = (TextView) findViewById(R.id.insurance_btn_text);
		titleView.setText("疯狂车险");
		findViewById(R.id.common_iv_back).setOnClickListener(this);
		findViewById(R.id.go_back).setVisibility(View.GONE);
		statusIcon = (ImageView) findViewById(R.id.status_icon);

		buyLayout = (LinearLayout) findViewById(R.id.buy_layout);
		buyLayout.setOnClickListener(this);
		phoneLayout = (LinearLayout) findViewById(R.id.phone_layout);
		phoneLayout.setOnClickListener(this);
		this.webView = (WebView) findViewById(R.id.recharge_webview);
		this.progressBar = (ProgressBar) findViewById(R.id.my_account_progress);

		// Called last because the web clients need webView, progressBar and titleView to be
		// assigned already.
		initWebView();
	}

	@Override
	public void onClick(View v) {
		if (AppHelper.isWithinDebounce(500L)) {
			return;
		}
		switch (v.getId()) {
		case R.id.common_iv_back:
			onBackPressed();
			break;
		case R.id.phone_layout:
			if (insuranceIntro != null) {
				final String service = insuranceIntro.getService_phone();
				final MessageDialog dialog = new MessageDialog(baseActivity);
				dialog.showDialog("咨询电话", service, true, "确定",
						new ServicePhoneConfirmListener(this, service, dialog),
						"取消", new InsuranceCloseDialogListener(this, dialog));
			}
			break;
		case R.id.buy_layout:
			// The login screen is opened with source 2 and request 6; onActivityResult matches
			// result code 6 with source 2 to fetch again.
			if (!AppHelper.loggedIn) {
				Bundle loginBundle = new Bundle();
				loginBundle.putInt("source", 2);
				turnToActivity(LoginActivity.class, false, loginBundle, 6);
				return;
			}
			if (needRefresh) {
				Toaster.show(baseActivity, "正在加载数据，请稍后", Toast.LENGTH_SHORT);
				return;
			}
			if (insuranceIntro != null) {
				// The form is opened without a "type" extra, so its submitType stays -1. Any value
				// other than "0" opens the quote list with the service phone as "call".
				if ("0".equals(insuranceIntro.getIs_used())) {
					turnToActivity(InformationSubmitActivity.class, false, null,
							81);
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("call", insuranceIntro.getService_phone());
					turnToActivity(InsuranceListActivity.class, false, bundle,
							82);
				}
			}
			break;
		default:
			break;
		}
	}

	final void loadIntro() {
		// Only "1" selects the first icon; any other value, including null, selects the second.
		if ("1".equals(insuranceIntro.getIs_used())) {
			statusIcon.setImageResource(R.drawable.set_gift_dingdan);
		} else {
			statusIcon.setImageResource(R.drawable.set_gift_dingdan_faxianzhong);
		}
		actionView.setText(insuranceIntro.getBtn_text());
		String introUrl = insuranceIntro.getIntro_url();
		// User parameters are appended only when loggedIn is set and a user is loaded.
		if (AppHelper.loggedIn && AppHelper.loadUser() != null) {
			webView.loadUrl(introUrl + StringUtils.buildUrlSuffix(introUrl));
		} else {
			webView.loadUrl(introUrl);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is first forwarded to the chrome client, whatever its code.
		if (chromeClient != null) {
			chromeClient.onActivityResult(requestCode, resultCode, data);
		}
		// Branches on resultCode, not requestCode: 6 with source 2 (login) and 81 both lead to
		// requestInsurance, and both require the user to be logged in.
		switch (resultCode) {
		case 6:
			if (data != null) {
				if (data.getIntExtra("source", -1) == 2) {
					needRefresh = true;
					if (AppHelper.loggedIn) {
						requestInsurance();
					}
				}
			}
			break;
		case 81:
			if (insuranceIntro != null) {
				requestInsurance();
			} else {
				needRefresh = true;
				if (AppHelper.loggedIn) {
					requestInsurance();
				}
			}
			break;
		default:
			break;
		}
	}
}
