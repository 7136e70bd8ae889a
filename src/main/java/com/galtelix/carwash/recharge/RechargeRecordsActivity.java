/*
 * Shows the member's recharge records in a pull-to-refresh list, requesting 20 records per page.
 * Pulling down clears the adapter, resets to page 1 and limits the list to pull-from-start.
 * Pulling up keeps the rows and limits the list to pull-from-end. Both gestures run the same load
 * method, which sends a request only when a user is logged in, with replies going to a
 * RechargeRecordsHandler built with this activity.
 */
package com.galtelix.carwash.recharge;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.RechargeAdapter;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.http.CarWashApi;
import com.galtelix.carwash.util.AppHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * 充值记录View
 */
public class RechargeRecordsActivity extends BaseActivity implements OnItemClickListener, OnRefreshListener2<ListView> {

    PullToRefreshListView listView;
    /**
     * Page number sent with each request; a pull-down resets it to 1.
     */
    int pageIndex = 1;
    /**
     * onPullUpToRefresh reads pullingDown to choose between reloading from the first page and
     * loading more.
     */
    boolean pullingDown, pullingUp;
    RechargeAdapter adapter;
    private TextView titleView;
    private RelativeLayout hintLayout;
    /**
     * Records per page, sent to the server as a string.
     */
    private int pageSize = 20;

    /**
     * Handler passed to every records request, created with this activity.
     */
    private Handler handler = new RechargeRecordsHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_records);
        initViews();

    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.common_title_text);
        titleView.setText("充值记录");
        findViewById(R.id.common_back).setOnClickListener(this);
        findViewById(R.id.common_setting).setVisibility(View.GONE);
        findViewById(R.id.common_hint_close).setOnClickListener(this);

        hintLayout = (RelativeLayout) findViewById(R.id.common_hint_layout);
        hintLayout.setVisibility(View.VISIBLE);

        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        // Image loading is paused both while scrolling and while flinging.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

        // BOTH allows either gesture at first, and each load then narrows the mode to the
        // direction just used.
        listView.setMode(Mode.BOTH);
        listView.setShowIndicator(false);
        listView.setOnRefreshListener(this);
        // 设置上拉下拉提示
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉以刷新");
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉以刷新");

        adapter = new RechargeAdapter(baseActivity);
        listView.setAdapter(adapter);
        // Puts the list into its refreshing state as soon as the screen is set up.
        listView.setRefreshing();
    }

    @Override
    public void onClick(View view) {
        // The click is handled only when isWithinDebounce(500) returns false.
        if (!AppHelper.isWithinDebounce(500)) {
            switch (view.getId()) {
                case R.id.common_back:
                    onBackPressed();
                    break;
                case R.id.common_hint_close:
                    hintLayout.setVisibility(View.GONE);
                    // Closing the hint stores isHint as false in the app settings; commit writes
                    // it synchronously.
                    BaseApplication.getInstance().getSettings().edit().putBoolean("isHint", false).commit();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Tapping a record does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down sets its flag and then reuses the pull-up method, which branches on that flag.
        pullingDown = true;
        // 开始刷新
        onPullUpToRefresh(listView);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        // Reload branch: the existing rows are cleared before page 1 is fetched, so old and new
        // results don't mix.
        if (pullingDown) {
            adapter.clearRecharges();
            pullingUp = false;
            // 下拉刷新
            pageIndex = 1;
            listView.setMode(Mode.PULL_FROM_START);
        } else {
            // 上拉更多
            pullingUp = true;
            listView.setMode(Mode.PULL_FROM_END);
        }

        // When no user is logged in, no request is sent and the list keeps its current rows.
        if (AppHelper.loadUser() != null) {
            // Page and size go as strings; for example, page 1 with size 20 sends "1" and "20".
            CarWashApi.getInstance().getRechargeRecords(AppHelper.loadUser().getMember_id(), pageIndex + "", pageSize + "", handler);
        }

    }

}
