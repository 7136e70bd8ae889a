/*
 * Shows one car-service page inside a WebView under a title bar; the "type" extra picks claim
 * repair, annual review or accident rescue. onCreate reads the launch extras and calls setupTitle,
 * which sets the texts. When no url extra is given, setupTitle asks HttpService for one through
 * loadRepairUrl or loadReviewUrl, then calls initWebView. The reply comes back through the handler
 * field, which stores it in carVip and loads its URL. carVip is then reused by the bottom button
 * and the call row in onClick.
 */
package com.galtelix.carwash.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.base.BaseSwipeBackActivity;
import com.galtelix.carwash.bean.CarVip;
import com.galtelix.carwash.bean.City;
import com.galtelix.carwash.http.HttpService;
import com.galtelix.carwash.login.LoginActivity;
import com.galtelix.carwash.recharge.JsWebChromeClient;
import com.galtelix.carwash.recharge.JsBridge;
import com.galtelix.carwash.recharge.JsWebViewClient;
import com.galtelix.carwash.recharge.PayResultListener;
import com.galtelix.carwash.util.CommonUtil;
import com.galtelix.carwash.util.LogUtil;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.util.MessageHandler;
import com.galtelix.carwash.view.ConfirmDialog;
import com.galtelix.carwash.view.ToastUtil;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

/**
 * 年检代办
 */
public class VipReViewActivity extends BaseSwipeBackActivity implements PayResultListener {
    /**
     * Page address from the caller. When it is non-empty it is loaded directly and no fetch is
     * made.
     */
    private String url;
    private JsWebViewClient webViewClient;
    private JsWebChromeClient webChromeClient;
    /**
     * Page kind from the "type" extra, or -1 when absent. 1 selects the repair fetch; any other
     * value, including -1 and 3, selects the review fetch.
     */
    private int vipType;
    /**
     * When true and CommonUtil.selectedCity is set, the loaders use that city instead of looking
     * up the located city.
     */
    private boolean cityChanged;
    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.rela_webview)
    RelativeLayout relaWebview;
    @Bind(R.id.tv_click)
    TextView tvClick;
    @Bind(R.id.line_bottom)
    LinearLayout lineBottom;
    private int serviceType;
    /**
     * Latest server reply. It is null until the handler receives one, and onClick checks it before
     * use.
     */
    private CarVip carVip;
    /**
     * 处理消息
     */
    private Handler handler = new MessageHandler() {

        /**
         * 分别获取
         * @param msg
         */
        @Override
        public void handleMessage(Message msg) {
            // Code 96 is passed on with index 0 and code 97 with index 1, the same two values
            // onResult switches on. dpd follows either reply, pairing with the spd call made when
            // the request was sent.
            switch (msg.what) {
                case 96:
                    checkResult(msg, 0);
                    dpd();
                    break;
                case 97:
                    checkResult(msg, 1);
                    dpd();
                    break;
                default:
                    break;
            }
        }

        /**
         * 获取Url回调
         *
         * @param msg
         * @param which
         */
        @Override
        public void onResult(Message msg, int which) {
            // Index 0 loads the repair URL from the reply and index 1 the review URL. carVip is
            // replaced even when the reply is null or its URL is empty, and in that case the
            // WebView keeps its current page.
            switch (which) {
                case 0:
                    carVip = (CarVip) msg.obj;
                    if (carVip != null && !StringUtils.isEmpty(carVip.getRepair_url())) {
                        webView.loadUrl(carVip.getRepair_url());
                    }
                    break;
                case 1:
                    carVip = (CarVip) msg.obj;
                    if (carVip != null && !StringUtils.isEmpty(carVip.getCar_review_url())) {
                        webView.loadUrl(carVip.getCar_review_url());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipreview);
        ButterKnife.bind(this);
        // Missing extras fall back to -1, -1, false and null.
        vipType = getIntent().getIntExtra("type", -1);
        serviceType = getIntent().getIntExtra("service_type", -1);
        cityChanged = getIntent().getBooleanExtra("isCityChange", false);
        url = getIntent().getStringExtra("url");
        stateList.add(vipType);
        if (savedInstanceState != null) {
            getInstanceState(savedInstanceState);
        }
        setupTitle();
    }

    private void setupTitle() {
        // Example: vipType 2 sets the title and the button text for annual review. Type 3 sets
        // only the title and leaves tvClick as the layout set it; other values leave both
        // unchanged.
        switch (vipType) {
            case 1:
                tvTitle.setText("免费理赔送修");
                tvClick.setText("免费理赔送修");
                break;
            case 2:
                tvTitle.setText("年检代办");
                tvClick.setText("我要年检代办");
                break;
            case 3:
                tvTitle.setText("事故救援");
                break;
            default:
                break;
        }
        Drawable left = getResources().getDrawable(
                R.drawable.cancel);
        // 这一步必须要做,否则不会显示.
        left.setBounds(0, 0, left.getMinimumWidth(),
                left.getMinimumHeight());
        tvLeft.setCompoundDrawables(left, null,
                null, null);
        tvRight.setVisibility(View.GONE);
        lineBottom.setVisibility(View.GONE);
        // Example: start(ctx, 1, -1, false, "") leaves url empty, so loadRepairUrl sends its
        // request here, before initWebView has configured the WebView. The page is loaded later by
        // onResult.
        if (StringUtils.isEmpty(url)) {
            if (vipType == 1) {
                loadRepairUrl();
            } else {
                loadReviewUrl();
            }
        }
        initWebView();
    }

    private void initWebView() {
        // JavaScript and DOM storage are switched on. With LOAD_NO_CACHE the WebView does not
        // serve pages from its cache and loads them from the network.
        webView.getSettings().setJavaScriptEnabled(true);//设置js可用
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(webSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);//DOM存储可用
        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB cap for the application cache kept under the
        // app's cache directory.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        // Both clients get this activity and the same WebView. The chrome client also takes the
        // progress bar and the view client, so the view client must be created first.
        webViewClient = new JsWebViewClient(this, webView, this);
        webView.setWebViewClient(webViewClient);
        //将JS转成Java可以调用的方法
        webChromeClient = new JsWebChromeClient("js2java", JsBridge.class, progressBar, this, "", null, webView, webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // Only a url supplied by the caller is loaded here; fetched URLs are loaded in onResult.
        if (!StringUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the client created in initWebView, after the base class teardown.
        if (webViewClient != null) {
            webViewClient.release();
        }
    }

    @Override
    @OnClick({R.id.tv_left, R.id.tv_click, R.id.line_call})
    public void onClick(View v) {
        // Clicks for which CommonUtil.isFastClick(500) returns true are dropped, on top of the
        // debouncing the binder already adds.
        if (!CommonUtil.isFastClick(500)) {
            switch (v.getId()) {
                case R.id.tv_left:
                    finish();
                    break;
                case R.id.tv_click:
                    // A logged-in user gets a toast when no reply has arrived, or when the reply
                    // has no car wash id.
                    if (CommonUtil.isLogin) {
                        if (carVip == null) {
                            ToastUtil.show(context, "获取数据失败，请咨询客服", Toast.LENGTH_SHORT);
                        } else {
                            if (StringUtils.isEmpty(carVip.getCar_wash_id())) {
                                ToastUtil.show(context, "该服务暂未开通，请咨询客服", Toast.LENGTH_SHORT);
                            }
                        }
                    } else {
                        // 未登录
                        Bundle bundle = new Bundle();
                        // A logged-out user is sent to LoginActivity with source 2 and the value
                        // 6. onActivityResult repeats the fetch when it gets a result code of 6.
                        bundle.putInt("source", 2);
                        turnToActivity(LoginActivity.class, false, bundle, 6);
                    }
                    break;
                case R.id.line_call:
                    // Phone precedence is the reply's contact phone first, then the configured
                    // service phone. With neither, no dialog is shown.
                    String phone = "";
                    if (carVip != null && !StringUtils.isEmpty(carVip.getContact_phone())) {
                        phone = carVip.getContact_phone();
                    } else if (CommonUtil.serviceConfig != null) {
                        phone = CommonUtil.serviceConfig.getService_phone();
                    }
                    if (!StringUtils.isEmpty(phone)) {
                        // phone is reassigned above, so the anonymous listener needs a final copy
                        // to capture.
                        final String dialPhone = phone;
                        final ConfirmDialog dialog = new ConfirmDialog(context);
                        dialog.showDialog("咨询客服", "确认拨打客服电话" + phone,
                                true, "确定",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // ACTION_DIAL only opens the dialer with the number filled
                                        // in; the user still places the call.
                                        Intent intent = new Intent(
                                                Intent.ACTION_DIAL,
                                                Uri.parse("tel:" + dialPhone));
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                },
                                "取消",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 车辆年检代办
     */
    public void loadReviewUrl() {
        // The city id comes, in order, from the user-selected city when the page was opened after
        // a city change, then from the located city name matched against the local City table. If
        // neither applies, no request is sent. The member id is sent only when the user is logged
        // in and a member exists; otherwise it is an empty string.
        if (CommonUtil.selectedCity != null && cityChanged) {
            LogUtil.log("getRepair .... " + "isCityChange");
            // 切换城市
            HttpService.getInstance().getCarReview(CommonUtil.selectedCity.getCity_id(),
                    CommonUtil.isLogin && CommonUtil.getMember() != null ? CommonUtil.getMember().getMember_id() : "", handler);
            spd();
        } else if (CommonUtil.location != null && !StringUtils.isEmpty(CommonUtil.location.city)) {
            DbUtils dbUtils = BaseApplication.getInstance().getDbUtils();
            try {
                City currentCity = dbUtils.findFirst(Selector.from(City.class)
                        .where("CITY_NAME", "=", CommonUtil.location.city));
                // With no matching row, no request is sent and spd is not called.
                if (currentCity != null) {
                    HttpService.getInstance().getCarReview(currentCity.getCity_id(),
                            CommonUtil.isLogin && CommonUtil.getMember() != null ? CommonUtil.getMember().getMember_id() : "", handler);
                    spd();
                    LogUtil.log("getRepair .... " + CommonUtil.location.city);
                }
            } catch (DbException e) {
                // A database error is only printed, and no request goes out.
                e.printStackTrace();
            }
        } else {
            LogUtil.log("getRepair " + "location==null");
        }
    }

    /**
     * 免费理赔送修
     */
    public void loadRepairUrl() {
        // Uses the same city choice and member id rule as loadReviewUrl; only the HttpService call
        // differs.
        if (CommonUtil.selectedCity != null && cityChanged) {
            LogUtil.log("getRepair .... " + "isCityChange");
            // 切换城市
            HttpService.getInstance().getRepair(CommonUtil.selectedCity.getCity_id(),
                    CommonUtil.isLogin && CommonUtil.getMember() != null ? CommonUtil.getMember().getMember_id() : "", handler);
            spd();
        } else if (CommonUtil.location != null && !StringUtils.isEmpty(CommonUtil.location.city)) {
            DbUtils dbUtils = BaseApplication.getInstance().getDbUtils();
            try {
                City currentCity = dbUtils.findFirst(Selector.from(City.class)
                        .where("CITY_NAME", "=", CommonUtil.location.city));
                if (currentCity != null) {
                    HttpService.getInstance().getRepair(currentCity.getCity_id(),
                            CommonUtil.isLogin && CommonUtil.getMember() != null ? CommonUtil.getMember().getMember_id() : "", handler);
                    spd();
                    LogUtil.log("getRepair .... " + CommonUtil.location.city);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.log("getRepair " + "location==null");
        }
    }

    /**
     * Launch helper. Its extra keys must match the ones onCreate reads.
     */
    public static void start(Context context, int type, int service_type, boolean isCityChange, String url) {
        Intent intent = new Intent(context, VipReViewActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("service_type", service_type);
        intent.putExtra("isCityChange", isCityChange);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on the result code, not the request code. Result 1 carrying order=true is
        // passed up to this activity's caller with the same values, and then the activity
        // finishes. Result 6 repeats the fetch chosen by vipType, as setupTitle does, even when a
        // url extra was given.
        switch (resultCode) {
            case 1:
                if (data != null && data.getBooleanExtra("order", false)) {
                    Intent intent = new Intent();
                    intent.putExtra("order", true);
                    setResult(1, intent);
                    finish();
                }
                break;
            case 6:
                if (vipType == 1) {
                    loadRepairUrl();
                } else {
                    loadReviewUrl();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckPayResponse(Message msg) {
        // Builds a new Message with code 36, copying only arg1 and obj from the payment reply, and
        // posts it to the handler.
        dpd();
        Message message = new Message();
        message.what = 36;
        message.arg1 = msg.arg1;
        message.obj = msg.obj;
        handler.sendMessage(message);
    }
}
