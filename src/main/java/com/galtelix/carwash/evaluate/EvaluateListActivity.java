/*
 * Shows one car wash's details above a list of its user evaluations, loaded 20 per page with
 * pull-to-refresh at both ends. initViews queries the shop through ShopApi, then triggers the
 * first refresh, which loads page 1 through EvaluateService. EvaluateListHandler fills the header,
 * appends pages and decides which pull directions stay open, sharing page, refreshing and
 * loadingMore with this class. The rating button opens login or EvaluateActivity; a returned
 * result 25 reloads shop and list and is passed back on back press.
 */
package com.galtelix.carwash.evaluate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.EvaluateAdapter;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.http.CancelToken;
import com.galtelix.carwash.http.EvaluateService;
import com.galtelix.carwash.http.ShopApi;
import com.galtelix.carwash.login.LoginActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.DisplayOptions;
import com.galtelix.carwash.util.StarRatingHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.AutoSplitLineTextView;
import com.galtelix.carwash.view.RoundedImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * 评价列表
 *
 */
public class EvaluateListActivity extends BaseActivity implements OnRefreshListener2<ListView> {

    // 界面控件
    PullToRefreshListView listView;
    /**
     * Holds every page loaded since the last reload; cleared on pull-down and appended to by
     * EvaluateListHandler.
     */
    EvaluateAdapter adapter;
    TextView countText;
    private RoundedImageView logoImage;
    private TextView nameText;
    private TextView evaluationCountText;
    private AutoSplitLineTextView addressText;
    private TextView distanceText;
    private LinearLayout backgroundLayout;
    private LinearLayout scoreLayout;
    private TextView scoreLabel;

    private TextView hintText;
    // 其他变量
    CarShop carShop;
    private String carWashId;
    private int serviceType;
    /**
     * Defaults to "1" unless the type extra is non-empty. It is sent as queryCarShop's service
     * argument, as queryEvaluations' type and as the service extra for EvaluateActivity.
     */
    private String type = "1";
    private Handler handler = new EvaluateListHandler(this);

    /**
     * Next page to request, starting at 1. The handler increments it only after a non-empty page
     * arrives, so an error or empty reply leaves the same page to be asked for again.
     */
    int page = 1;
    private int pageSize = 20;

    /**
     * Set by onPullDownToRefresh right before it delegates, so onPullUpToRefresh can tell a reload
     * from a next-page load; the handler clears it after each reply.
     */
    boolean refreshing;
    /**
     * True while a next-page load is pending; the handler uses it to tell an exhausted list from
     * an empty one.
     */
    boolean loadingMore;
    // 评价列表如果有更新返回值设置为true,在onBackPressed里面返回
    private boolean resultChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_list);

        // 获取上个界面传来的数据
        carShop = (CarShop) getIntent().getSerializableExtra("carshop");
        carWashId = getIntent().getStringExtra("car_wash_id");
        serviceType = getIntent().getIntExtra("service_type", 0);
        String type = getIntent().getStringExtra("type");
        if (!StringUtils.isEmpty(type)) {
            this.type = type;
        }
        stateList.add(carShop);
        stateList.add(carWashId);
        stateList.add(serviceType);
        stateList.add(this.type);

        // 有可能返回时状态被回收,所以在activity被回收前保存之前的状态,
        // 在被回收后重新创建该activity时获取之前保存的状态
        if (savedInstanceState != null)
            getInstanceState(savedInstanceState);

        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 初始化界面元素
     */
    private void initViews() {
        findViewById(R.id.buttonBack).setOnClickListener(this);

        // 标题和评论数
        TextView title = (TextView) findViewById(R.id.titleText);
        countText = (TextView) findViewById(R.id.count_text);
        title.setText("车场评价");

        // 我要评论
        TextView rightButton = (TextView) findViewById(R.id.buttonQuality);
        rightButton.setText("我要评价");
        rightButton.setTextColor(getResources().getColor(R.color.white));
        rightButton.setOnClickListener(this);

        // 评价列表
        listView = (PullToRefreshListView) findViewById(R.id.evaluate_list);
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        // Both ends start enabled; onPullUpToRefresh narrows this to the active end while loading,
        // and the handler reopens it.
        listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        listView.setShowIndicator(false);
        listView.setOnRefreshListener(this);
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉以刷新");
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉以刷新");
        adapter = new EvaluateAdapter(this);
        listView.setAdapter(adapter);

        hintText = (TextView) findViewById(R.id.tv_hint);

        // 评论车场信息
        scoreLayout = (LinearLayout) findViewById(R.id.evaluate_score_layout);
        backgroundLayout = (LinearLayout) findViewById(R.id.background_layout);
        logoImage = (RoundedImageView) findViewById(R.id.logo);
        nameText = (TextView) findViewById(R.id.shop_name);
        evaluationCountText = (TextView) findViewById(R.id.evaluation_count);
        evaluationCountText.setVisibility(View.GONE);
        addressText = (AutoSplitLineTextView) findViewById(R.id.address);
        addressText.setLines(2);
        if (BaseApplication.getInstance().getScreenWidth() <= 480) {
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            addressText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }
        distanceText = (TextView) findViewById(R.id.distance);
        distanceText.setVisibility(View.GONE);
        scoreLabel = (TextView) findViewById(R.id.score_label);

        // The shop query needs both coordinates non-zero; the evaluation list is loaded either way
        // by setRefreshing below.
        if (AppHelper.location.latitude != 0 && AppHelper.location.longitude != 0) {
            // 发送请求获取车场信息
            spd();
            // The reply reaches EvaluateListHandler as message 27, which stores the shop and calls
            // refreshShop.
            CancelToken cancelToken = ShopApi.getInstance()
                    .queryCarShop("" + AppHelper.location.longitude, "" + AppHelper.location.latitude, carShop != null ? carShop.getCar_wash_id() : carWashId, type, "", handler);
            asyncHandlers.add(cancelToken);
        }

        // Enters the refreshing state from code, which reaches onPullDownToRefresh and loads page
        // 1 into the cleared adapter.
        listView.setRefreshing();

    }

    /**
     * 刷新车场数据
     */
    final void refreshShop() {
        // logo
        if (serviceType == 5) {
            // Same drawing as EvaluateActivity.refreshShop, and it needs a non-null carShop, which
            // the handler checks first. Type 5 gets an oval logo with banner options; other types
            // get radius 7 corners, no background and avatar options.
            logoImage.setOval(true);
            ImageLoader.getInstance().displayImage(carShop.getLogo(), logoImage, DisplayOptions.buildBannerOptions());
        } else {
            logoImage.setCornerRadius(7.0f, 7.0f, 7.0f, 7.0f);
            backgroundLayout.setBackgroundDrawable(null);
            ImageLoader.getInstance().displayImage(carShop.getLogo(), logoImage, DisplayOptions.buildAvatarOptions());
        }

        // 名称
        nameText.setText(carShop.getName());
        // 评价人数
        evaluationCountText.setText(carShop.getEvaluation_counts() + "人评价");
        // 地址
        addressText.setText(carShop.getAddress());
        // 距离
        distanceText.setText(StringUtils.formatDistance(carShop.getDistance()));
        // 评分
        if (serviceType < 1) {
            scoreLabel.setText("洗车服务评分：");
        } else {
            scoreLabel.setText("车服务评分：");
        }

        // 星级评分
        StarRatingHelper.setStarRating(scoreLayout, carShop.getAverage_score());
    }

    @Override
    public void onClick(View v) {
        if (AppHelper.isWithinDebounce(500L))
            return;
        switch (v.getId()) {
            case R.id.buttonBack:
                onBackPressed();
                break;
            case R.id.buttonQuality:
                // Without AppHelper.loggedIn, the user goes to LoginActivity with source 1 and
                // request code 6. Otherwise the rating screen opens with request code 25, but only
                // once carShop is known.
                if (!AppHelper.loggedIn) {
                    Bundle b = new Bundle();
                    b.putInt("source", 1);
                    turnToActivity(LoginActivity.class, false, b, 6);
                } else {
                    if (carShop != null) {
                        Bundle b = new Bundle();
                        // Keys match the extras EvaluateActivity reads; car_wash_id is not sent,
                        // so that screen takes the id from this carShop.
                        b.putSerializable("carshop", carShop);
                        b.putInt("service_type", serviceType);
                        b.putString("service", type);
                        turnToActivity(EvaluateActivity.class, false, b, 25);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, not the request code; 25 is what
        // EvaluateActivity.finishWithResult sets after a successful evaluation.
        if (25 == resultCode) {
            // When either coordinate is zero, neither shop nor list is reloaded and resultChanged
            // keeps its value.
            if (AppHelper.location.latitude != 0 && AppHelper.location.longitude != 0) {
                // 发送请求获取车场信息和评价列表
                spd();
                CancelToken cancelToken = ShopApi.getInstance()
                        .queryCarShop("" + AppHelper.location.longitude, "" + AppHelper.location.latitude, carShop != null ? carShop.getCar_wash_id() : carWashId, type, "", handler);
                asyncHandlers.add(cancelToken);
                listView.setRefreshing();
                resultChanged = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back button in the title bar also comes through here, so both ways out report the
        // change.
        if (resultChanged)
            setResult(25);

        super.onBackPressed();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Marking refreshing first turns the shared onPullUpToRefresh into a reload: rows are
        // cleared and page goes back to 1.
        refreshing = true;
        onPullUpToRefresh(listView);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A reload leaves only pull-from-start open until its reply, and a next-page load only
        // pull-from-end. With page 3 and 40 rows shown, a pull-up asks for page 3 of size 20,
        // while a pull-down clears the rows and asks for page 1.
        if (refreshing) {
            adapter.clear();
            loadingMore = false;
            page = 1;
            listView.setMode(Mode.PULL_FROM_START);
        } else {
            loadingMore = true;
            listView.setMode(Mode.PULL_FROM_END);
        }
        // Sends the shop id (carShop's if present, else the extra), with page and size as strings
        // and the type; the reply arrives as message 17.
        CancelToken cancelToken = EvaluateService.getInstance().queryEvaluations((carShop != null) ? carShop.getCar_wash_id() : carWashId,
                "" + page, "" + pageSize, this.type, handler);
        asyncHandlers.add(cancelToken);
    }


}
