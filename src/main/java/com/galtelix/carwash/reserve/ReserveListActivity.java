/*
 * Shows the member's reservations in a pull-to-refresh list that loads pages of 20 from OrderApi,
 * and lets a reservation be cancelled or paid. Pulls from the top and scrolls to the last row both
 * lead into onPullUpToRefresh. That method uses pullDown to choose between a reload and the next
 * page, and narrows the list mode before calling loadReserves. All replies come back on one
 * MessageHandler: message 99 carries a page and message 101 the outcome of a cancel. Result codes
 * from the pay screen either reload the list or close this screen as well.
 */
package com.galtelix.carwash.reserve;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.ReserveAdapter;
import com.galtelix.carwash.base.BaseSwipeBackActivity;
import com.galtelix.carwash.bean.Reserve;
import com.galtelix.carwash.http.OrderApi;
import com.galtelix.carwash.util.CommonUtil;
import com.galtelix.carwash.util.MessageHandler;
import com.galtelix.carwash.view.ConfirmDialog;
import com.galtelix.carwash.view.ToastUtil;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.List;

public class ReserveListActivity extends BaseSwipeBackActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.title_bg)
    RelativeLayout titleBg;
    @Bind(R.id.list)
    PullToRefreshListView list;

    ReserveAdapter adapter;
    /**
     * Set only by onPullDownToRefresh and cleared by every page reply; while it is true, the next
     * page replaces the adapter's rows instead of being appended.
     */
    private boolean pullDown;
    private boolean loadingMore;
    /**
     * Page requested next, starting at 1; it is reset to 1 on a pull-down and advanced by one
     * after each non-empty reply.
     */
    private int page = 1;
    private int pageSize = 20;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_list);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        tvRight.setVisibility(View.GONE);
        tvTitle.setText("预约列表");

        // Loads the next page once the list is scrolled to its last item
        list.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true) {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                // scrollState 0 is the idle state, so this fires once the list comes to rest with
                // its last row visible; requiring BOTH keeps it from firing while a load has
                // narrowed the mode.
                if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1
                        && list.getMode() == PullToRefreshBase.Mode.BOTH) {
                    onPullUpToRefresh(list);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });

        list.setVisibility(View.VISIBLE);
        list.setMode(PullToRefreshBase.Mode.BOTH);
        list.setShowIndicator(false);
        list.setOnRefreshListener(this);
        // getLoadingLayoutProxy(false, true) addresses the footer and (true, false) the header, so
        // each pull direction gets its own label.
        ILoadingLayout endLabels = list.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉以刷新");
        ILoadingLayout headLabels = list.getLoadingLayoutProxy(true, false);
        headLabels.setPullLabel("下拉以刷新");

        adapter = new ReserveAdapter(this);
        adapter.setOnReserveActionListener(new ReserveAdapter.OnReserveActionListener() {
            @Override
            public void onCancel(Reserve reserve) {
                final ConfirmDialog dialog = new ConfirmDialog(context);
                // The confirm button cancels with state -1 and an empty reason; the reply arrives
                // as message 101 and is handled by onResult action 1.
                dialog.show("温馨提示", "您确定要取消预约吗？", true, "取消预约", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelReserve(reserve, -1, "");
                        spd();
                        dialog.dismiss();
                    }
                }, "算了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onPay(Reserve reserve) {
                ReservePayActivity.launch(context, reserve, 101);
            }
        });

        list.setAdapter(adapter);
        // Puts the list into its refreshing state so the first page is loaded through the refresh
        // listener.
        list.setRefreshing();
    }

    public void cancelReserve(Reserve reserve, int state, String reason) {
        OrderApi.getInstance().cancelOrder(CommonUtil.getInstance().getMember_id(),
                reserve.getOut_trade_no(), state, reason, handler);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Marks the load as a reload, then shares the loading path with pull-up, which branches on
        // this flag.
        pullDown = true;
        onPullUpToRefresh(list);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Narrowing the mode blocks the other pull direction and the scroll trigger until a
        // non-empty reply, or any load-more reply, sets the mode again.
        if (pullDown) {
            loadingMore = false;
            page = 1;
            list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            loadingMore = true;
            list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        loadReserves();
    }

    @OnClick(R.id.tv_left)
    public void OnClick(View v) {
        // Returns early when CommonUtil.isFastClick(300L) is true, on top of the debounce the
        // binder already applies.
        if (CommonUtil.isFastClick(300L)) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_left:
                onBackPressed();
                break;
        }
    }

    private void loadReserves() {
        OrderApi.getInstance().getReserveList(CommonUtil.getInstance().getMember_id(), "" + page, "" + pageSize, handler);
    }

    private MessageHandler handler = new MessageHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Ends the refresh animation and passes the reply to showResult as action 0. A
                // load-more that left the mode at PULL_FROM_END gets both directions back here.
                case 99:
                    list.onRefreshComplete();
                    showResult(msg, 0);
                    if (list.getMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                        list.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    // Both flags are cleared after every page reply, whether or not it held rows,
                    // so the next scroll-triggered call is treated as a load-more.
                    pullDown = false;
                    loadingMore = false;
                    dpd();
                    break;
                case 101:
                    showResult(msg, 1);
                    break;
            }
        }

        @Override
        public void onResult(Message msg, int action) {
            switch (action) {
                case 0:
                    List<Reserve> reserves = (List<Reserve>) msg.obj;
                    // A reload empties the adapter even when the new page is empty, so a pull-down
                    // with no results leaves the list blank and shows the first toast.
                    if (pullDown) {
                        adapter.clear();
                    }
                    if (reserves != null && reserves.size() > 0) {
                        adapter.addReserves(reserves);
                        page++;
                        // The total is read from the first row. For example, with a total of 45:
                        // pages 1 and 2 fill 40 rows, so BOTH stays; page 3 brings 45, 45 <= 45,
                        // so only pull-down remains, and page is now 4.
                        Reserve reserve = adapter.getReserve(0);
                        // Stop offering "load more" once every reservation is shown
                        if (adapter.getCount() > 0 && reserve != null
                                && reserve.getTotal() <= adapter.getCount()) {
                            list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            list.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    } else if (adapter.getCount() <= 0) {
                        ToastUtil.show(ReserveListActivity.this, "您还没有预订单", Toast.LENGTH_SHORT);
                    } else {
                        ToastUtil.show(ReserveListActivity.this, "没有更多数据了", Toast.LENGTH_SHORT);
                    }
                    break;
                case 1:
                    dpd();
                    // An arg2 of -1 reloads the list through setRefreshing and shows the returned
                    // message; any other code does nothing beyond dpd().
                    int code = msg.arg2;
                    String message = (String) msg.obj;
                    if (code == -1) {
                        list.setRefreshing();
                        ToastUtil.show(context, message, Toast.LENGTH_SHORT);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on the result code alone, not on request code 101: 101 reloads the list, and
        // 102, set by ReserveSuccessActivity.finishAndOpenOrders, is passed on to this screen's
        // caller before it closes.
        switch (resultCode) {
            case 101:
                list.setRefreshing();
                break;
            case 102:
                setResult(102);
                finish();
                break;
        }
    }
}
