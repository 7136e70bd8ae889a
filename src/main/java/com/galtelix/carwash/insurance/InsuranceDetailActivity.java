/*
 * Shows one insurance quote. It reads an InsuranceOderDetail from the intent and requests the
 * detail by member id, suggest id and insurance id through InsuranceApi, with replies going to
 * InsuranceDetailHandler. The WebView is set up the same way as on the intro page. The
 * package-visible fields (webView, detail, container, payButton, infoView) are left for other
 * classes in the package to fill. A pay result is passed back with result code 84, and the
 * activity then finishes.
 */
package com.galtelix.carwash.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.bean.InsuranceDetail;
import com.galtelix.carwash.bean.InsuranceOderDetail;
import com.galtelix.carwash.http.InsuranceApi;
import com.galtelix.carwash.recharge.InsuranceRechargeActivity;
import com.galtelix.carwash.recharge.JsBridgeTarget;
import com.galtelix.carwash.recharge.RechargeWebClient;
import com.galtelix.carwash.recharge.ShareWebViewClient;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.view.MessageDialog;

public class InsuranceDetailActivity extends BaseActivity {
	WebView webView;
	private ProgressBar progressBar;
	private TextView titleView, contactButton;
	private RechargeWebClient chromeClient;
	private ShareWebViewClient webClient;
	private InsuranceOderDetail orderDetail;

	/**
	 * Stays null until set from outside this class; until then the contact button does nothing.
	 */
	InsuranceDetail detail;

	LinearLayout container;
	TextView payButton, infoView;
	private Handler responseHandler = new InsuranceDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_detail);

		orderDetail = (InsuranceOderDetail) getIntent().getSerializableExtra(
				"insuranceOderDetail");

		// The order detail is added to stateList before any saved state is read back through
		// getInstanceState.
		stateList.add(orderDetail);
		if (savedInstanceState != null) {
			getInstanceState(savedInstanceState);
		}
		initViews();
		spd();
		// orderDetail is dereferenced here, so the intent must carry an "insuranceOderDetail"
		// extra.
		InsuranceApi.getInstance().getInsuranceDetail(AppHelper.loadUser().getMember_id(),
				orderDetail.getSuggest_id(), orderDetail.getInsurance_id(),
				responseHandler);
	}

	private void initViews() {
		findViewById(R.id.common_iv_back).setOnClickListener(this);
		findViewById(R.id.go_back).setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.common_tv_title);
		titleView.setText("购买保险");
		contactButton = (TextView) findViewById(R.id.contact_button);
		payButton = (TextView) findViewById(R.id.pay_button);
		infoView = (TextView) findViewById(R.id.insurance_name_view);
		contactButton.setOnClickListener(this);
		container = (LinearLayout) findViewById(R.id.container);

		this.webView = (WebView) findViewById(R.id.recharge_webview);
		this.progressBar = (ProgressBar) findViewById(R.id.my_account_progress);
		initWebView();
	}

	private void initWebView() {
		WebSettings webSettings = webView.getSettings();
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

		// The chrome client shares the web client instance and uses the "js2java" bridge with
		// JsBridgeTarget.
		chromeClient = new RechargeWebClient("js2java", JsBridgeTarget.class,
				progressBar, this, "", titleView, webView, webClient);
		webView.setWebChromeClient(chromeClient);
	}

	@Override
	public void onBackPressed() {
		// Back first walks the page's history before leaving the activity.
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

	@Override
	public void onClick(View v) {
		if (AppHelper.isWithinDebounce(500L)) {
			return;
		}
		switch (v.getId()) {
		case R.id.contact_button:
			if (detail != null) {
				final MessageDialog dialog = new MessageDialog(baseActivity);
				// ServicePhoneConfirm's counterpart here, DetailPhoneConfirmListener, receives
				// only this activity and the dialog, not the number.
				dialog.showDialog("咨询电话", detail.getContact_phone(), true, "确定",
						new DetailPhoneConfirmListener(this, dialog), "取消",
						new InsuranceDetailCloseListener(this, dialog));
			}
			break;
		case R.id.common_iv_back:
			onBackPressed();
			break;
		case R.id.pay_button:
			if (orderDetail != null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("insuranceOderDetail", orderDetail);
				// Request 84 is matched on requestCode in onActivityResult below.
				turnToActivity(InsuranceRechargeActivity.class, false, bundle,
						84);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (chromeClient != null) {
			chromeClient.onActivityResult(requestCode, resultCode, data);
		}
		// Branches on requestCode, unlike the other insurance screens, which branch on resultCode.
		switch (requestCode) {
		case 84:
			if (data != null) {
				if (data.getBooleanExtra("pay", false)) {
					Intent intent = new Intent();
					intent.putExtra("pay", true);
					// Returns result code 84 with pay set to true; InsuranceListActivity refreshes
					// its list on exactly this result.
					setResult(84, intent);
					finish();
				}
			}
			break;
		default:
			break;
		}
	}
}
