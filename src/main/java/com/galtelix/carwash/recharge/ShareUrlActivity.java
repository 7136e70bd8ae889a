/*
 * Shows the web page named by the intent's share_order_url in a WebView. Its page client handles
 * phone, SMS, login and share links, and its chrome client gets the progress bar and title view.
 * The intent's type, service type, URL, resource and title are added to stateList before any saved
 * state is passed to getInstanceState and the views are built. When a login started from the page
 * returns with source 2 while the user is logged in, the URL is rewritten and reloaded.
 */
package com.galtelix.carwash.recharge;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.order.OrderActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;

import java.util.ArrayList;

public class ShareUrlActivity extends BaseActivity {
    private WebView webView;
    private TextView orderButton;
    private TextView titleView;
    private int serviceType;
    private String shareOrderUrl;
    private String shareType;
    /**
     * Records each URL this activity loads itself; after a login, the old share URL is swapped for
     * the rewritten one.
     */
    private ArrayList<String> urlHistory = new ArrayList<String>();
    private int resource;
    private String title;

    public ValueCallback<Uri> mUploadMessage;
    public static final int FILECHOOSER_RESULTCODE = 1;
    private ProgressBar progressBar;
    private RechargeWebClient chromeClient;
    private ShareWebViewClient webViewClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_url);

        // 得到从上页传递过来的url参数
        shareType = getIntent().getStringExtra("type");
        // Missing int extras default to -1, which falls to the default case of the resource
        // switch, so the order button keeps its layout visibility.
        serviceType = getIntent().getIntExtra("service_type", -1);
        shareOrderUrl = getIntent().getStringExtra("share_order_url");
        resource = getIntent().getIntExtra("resource", -1);

        title = getIntent().getStringExtra("title");

        // The values are added in a fixed order: type, service type, URL, resource, title.
        stateList.add(shareType);
        stateList.add(serviceType);
        stateList.add(shareOrderUrl);
        stateList.add(resource);
        stateList.add(title);

        // This runs after stateList is filled and before initViews reads resource and title.
        if (savedInstanceState != null) {
            getInstanceState(savedInstanceState);
        }

        initViews();

        // Loading must follow initViews, because that is where webView is assigned.
        webView.loadUrl(shareOrderUrl);
        urlHistory.add(shareOrderUrl);
    }
    
    private void initViews() {

        findViewById(R.id.common_back).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.common_title_text);

        orderButton = (TextView) findViewById(R.id.common_setting);
        orderButton.setOnClickListener(this);
        orderButton.setText("查看订单");

        // Only resource 1 shows the order button, in white text; values 2 to 5 hide it, and any
        // other value leaves it as laid out.
        switch (resource) {
            case 1:
                orderButton.setVisibility(View.VISIBLE);
                orderButton.setTextColor(getResources().getColor(R.color.white_text));
                break;
            case 2:
                orderButton.setVisibility(View.GONE);
                break;
            case 3:
                orderButton.setVisibility(View.GONE);
                break;
            case 4:
                orderButton.setVisibility(View.GONE);
                break;
            case 5:
                orderButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // An empty title keeps the layout's own title text.
        if (!StringUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // The WebView and progress bar are looked up before initWebView, which configures them and
        // hands them to the clients.
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        initWebView();

    }

    private void initWebView() {
        // JavaScript must be on, because the page client calls the page's getJson function.
        webView.getSettings().setJavaScriptEnabled(true);
        //设置支持缩放  
        webView.getSettings().setSupportZoom(true);
         //设置出现缩放工具  
         webView.getSettings().setBuiltInZoomControls(true);
         // Pages load without the HTTP cache, while DOM storage and an 8 MB app cache (8 × 1024 ×
         // 1024 = 8388608 bytes) in the app's cache directory stay enabled.
         webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);

        String appCacheDir =
                this.getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCacheDir);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        // The page client is created first because the chrome client takes it as an argument.
        webViewClient = new ShareWebViewClient(this, webView);
        webView.setWebViewClient(webViewClient);
        // The chrome client receives "js2java" and JsBridgeTarget along with the progress bar, the
        // title and title view, the WebView and the page client.
        chromeClient = new RechargeWebClient("js2java", JsBridgeTarget.class, progressBar, this, title, titleView, webView, webViewClient);
        webView.setWebChromeClient(chromeClient);
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView's own history first; the activity closes only when there is no
        // earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Any loading indicator is hidden when the screen leaves the foreground.
        dismissLoading();
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while isWithinDebounce(500) returns true.
        if (AppHelper.isWithinDebounce(500)) {
            return;
        }
        switch (v.getId()) {
            case R.id.common_back:
                onBackPressed();
                break;
            case R.id.common_setting:
                Bundle bundle = new Bundle();
                // The order list is opened with the same type this page was given.
                bundle.putString("type", shareType);
                turnToActivity(OrderActivity.class, true, bundle, null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every result, whatever its code, is passed to the chrome client before this method
        // checks it.
        if (chromeClient != null) {
            chromeClient.onActivityResult(requestCode, resultCode, intent);
        }
        switch (resultCode) {
            // The page client opens login with source 2 and 6 as turnToActivity's last argument;
            // this branch acts only on a result code of 6 whose intent carries source 2 while the
            // user is logged in.
            case 6: // 登录
                if (intent != null) {
                    int source = intent.getIntExtra("source", -1);
                    // The old URL is removed from the history before shareOrderUrl is reassigned,
                    // because after the rewrite remove would no longer find it.
                    if (2 == source && AppHelper.loggedIn) {

                        // 最终打开自己的网址
                        urlHistory.remove(shareOrderUrl);
                        // For example, a URL containing sourceParams has it replaced by 10, then
                        // the buildUrlSuffix suffix for the new URL is appended, and the result is
                        // loaded and recorded.
                        if (shareOrderUrl.contains("sourceParams")) {
                            shareOrderUrl = shareOrderUrl.replace("sourceParams", "10");
                        }
                        shareOrderUrl = shareOrderUrl + StringUtils.buildUrlSuffix(shareOrderUrl);
                        webView.loadUrl(shareOrderUrl);
                        urlHistory.add(shareOrderUrl);

                    }
                }


                break;


            default:
                break;
        }
    }
}
