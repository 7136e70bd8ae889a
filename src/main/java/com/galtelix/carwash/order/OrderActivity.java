/*
 * Lists the user's orders page by page from the server, filtered by a tab (orderType 0, 1 or 2).
 * An optional cancel mode keeps only orders whose state is 0. setRefreshing starts a pull-down,
 * and onPullUpToRefresh sends getOrderList for the current page and records the returned token.
 * handleResponse then adds the rows, advances page and decides whether pull-up stays on. Cancel
 * mode, page and the two refresh flags are shared by these steps, and each way out of cancel mode
 * reloads the list.
 */
package com.galtelix.carwash.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.OrderAdapter;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.bean.Order;
import com.galtelix.carwash.http.CancelToken;
import com.galtelix.carwash.http.CarWashApi;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.MessageDialog;
import com.galtelix.carwash.view.Toaster;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.Iterator;
import java.util.List;

/**
 * 我的订单页面
 */
public class OrderActivity extends BaseActivity implements OnItemClickListener, OnRefreshListener2<ListView> {

	private PullToRefreshListView listView;
	private OrderAdapter adapter;
	private LinearLayout emptyLayout;

	private TextView titleView;
	private TextView emptyText;

	private TextView tabAll;
	private TextView tabPending;
	private TextView tabCompleted;

	private TextView backButton;
	private TextView cancelButton;
	private boolean cancelMode;

	private boolean refreshing;
	private boolean loadingMore;

	/**
	 * Filter sent with every request. It comes from the type extra when present and is 0
	 * otherwise.
	 */
	private String orderType = "0";

	private Handler handler = new OrderActivityHandler(this);
	private int page = 1;
	private int pageSize = 20;

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_order);
		// An unknown type still becomes orderType, but then no tab is highlighted.
		String type = getIntent().getStringExtra("type");
		if (!StringUtils.isEmpty(type)) {
			this.orderType = type;
		}
		stateList.add(type);
		if (bundle != null) {
			getInstanceState(bundle);
		}
		initViews();
	}

	private void initViews() {
		// 设置返回键监听器
		backButton = (TextView) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		// 设置标题
		titleView = (TextView) findViewById(R.id.title);
		emptyText = (TextView) findViewById(R.id.text);
		titleView.setText("我的订单");
		// 设置右侧取消订单按钮
		cancelButton = (TextView) findViewById(R.id.right);
		cancelButton.setVisibility(View.GONE);
		cancelButton.setText("取消订单");
		cancelButton.setTextColor(getResources().getColor(R.color.order_cancel_text));
		cancelButton.setOnClickListener(this);
		// 空布局
		emptyLayout = (LinearLayout) findViewById(R.id.empty_view);

		// 全部、待洗、已完成布局
		tabAll = (TextView) findViewById(R.id.all);
		tabPending = (TextView) findViewById(R.id.pending);
		tabCompleted = (TextView) findViewById(R.id.completed);

		tabAll.setOnClickListener(this);
		tabPending.setOnClickListener(this);
		tabCompleted.setOnClickListener(this);

		listView = (PullToRefreshListView) findViewById(R.id.listview);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		listView.setMode(Mode.BOTH);
		listView.setShowIndicator(false);
		listView.setOnRefreshListener(this);
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉以刷新");
		listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉以刷新");
		listView.setOnItemClickListener(this);
		adapter = new OrderAdapter(this, listView.getRefreshableView());
		listView.setAdapter(adapter);

		if ("0".equals(orderType)) {
			switchTab(0);
		} else if ("1".equals(orderType)) {
			switchTab(1);
		} else if ("2".equals(orderType)) {
			switchTab(2);
		}
		// Starts the first load: the list enters refresh state and its listener runs
		// onPullDownToRefresh.
		listView.setRefreshing();

	}

	@Override
	public void onClick(View v) {
		if (AppHelper.isWithinDebounce(500)) {
			return;
		}
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.right:
			if (adapter != null) {
				if (!cancelMode) {
					cancelButton.setText("完成");
					cancelMode = true;
					// Entering cancel mode removes every order whose state is not 0 from the list
					// getOrders returns. No request is made until the next pull.
					Iterator<Order> iterator = adapter.getOrders().iterator();
					while (iterator.hasNext()) {
						Order order = iterator.next();
						if (order.getOrder_state() != 0) {
							iterator.remove();
						}
					}
					emptyText.setText("您没有可以取消的订单");
					adapter.setEditable(cancelMode);
					listView.setMode(Mode.BOTH);
				} else {
					cancelButton.setText("取消订单");
					cancelMode = false;
					adapter.setEditable(cancelMode);
					listView.setMode(Mode.BOTH);
					// Leaving cancel mode reloads page 1 so the filtered-out orders come back.
					onPullDownToRefresh(listView);
					emptyText.setText("您还没有下过任何订单");
				}
			}
			break;
		case R.id.all:
			// Each tab sets the filter, shows the list again and triggers a fresh load from page 1
			// through the refresh listener.
			switchTab(0);
			orderType = "0";
			listView.setMode(Mode.BOTH);

			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);

			listView.setRefreshing();
			break;
		case R.id.pending:
			switchTab(1);
			orderType = "1";
			listView.setMode(Mode.BOTH);

			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);

			listView.setRefreshing();
			break;
		case R.id.completed:
			switchTab(2);
			orderType = "2";
			listView.setMode(Mode.BOTH);

			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);

			listView.setRefreshing();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the pull-to-refresh header, so only later rows open details. The adapter
		// index is position - 1.
		if (position - 1 >= 0) {
			Order order = adapter.getOrder(position - 1);
			Bundle bundle = new Bundle();
			bundle.putSerializable("order", order);
			// The index goes along so onActivityResult can update the same row.
			bundle.putInt("position", (position - 1));
			bundle.putInt("state", order.getOrder_state());
			turnToActivity(OrderDetailActivity.class, false, bundle, 26);
		}
	}

	/**
	 * The refresh indicator stops and both pulls are re-enabled before the outcome sets the final
	 * mode. arg1 7 carries a result: action 0 is a page, action 1 a granted cancel request. Codes
	 * 8 and 10 carry a text shown as a toast, with a fallback when it is empty.
	 */
	final void handleResponse(Message message, int action) {
		listView.onRefreshComplete();
		listView.setMode(Mode.BOTH);
		switch (message.arg1) {
		case 7:
			switch (action) {
			case 0:
				List<Order> orders = (List<Order>) message.obj;
				if (orders != null && orders.size() > 0) {
					// The total comes from the first order of the page and is read before
					// filtering.
					int row = orders.get(0).getTotal_counts();

					// In cancel mode, each fetched page is filtered the same way as on entry.
					if (cancelMode) {
						Iterator<Order> iterator = orders.iterator();
						while (iterator.hasNext()) {
							Order order = iterator.next();
							if (order.getOrder_state() != 0) {
								iterator.remove();
							}
						}
					}

					adapter.addOrders(orders);
					page++;
					// With a total of 45 and 20 per page, the adapter holds 20 after page 1, so
					// pull-up stays. After page 3 it holds 45, and only pull-down is left. In
					// cancel mode, filtering keeps the count below the total, so pull-up stays
					// until an empty page arrives.
					if (adapter.getCount() > 0 && adapter.getOrder(0) != null && row <= adapter.getCount()) {
						listView.setMode(Mode.PULL_FROM_START);
					} else {
						listView.setMode(Mode.BOTH);
					}
					emptyLayout.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);

				} else {
					// An empty page with rows already shown ends paging. With no rows, the empty
					// layout shows a text that matches the mode.
					if (adapter.getCount() > 0) {
						Toaster.show(this, "没有更多数据了", Toast.LENGTH_SHORT);
						listView.setMode(Mode.PULL_FROM_START);
					} else {
						emptyLayout.setVisibility(View.VISIBLE);
						if (cancelMode) {
							emptyText.setText("您没有可以取消的订单");
						} else {
							emptyText.setText("您还没有下过任何订单");
						}
						listView.setVisibility(View.GONE);
					}
				}
				break;
			case 1:
				final MessageDialog messageDialog = new MessageDialog(this);
				// The cancel request succeeded: the dialog is shown, cancel mode ends and the list
				// reloads.
				messageDialog.showDialog("温馨提示", "取消订单操作申请成功,请等待审核", true, "确定", new OrderDismissClickListener(this, messageDialog), null, null);

				cancelButton.setText("取消订单");
				cancelMode = false;
				if (adapter != null) {
					adapter.setEditable(cancelMode);
				}
				listView.setRefreshing();
				break;
			default:
				break;
			}
			break;
		case 8:
			String cancelMessage = (String) message.obj;
			if (!StringUtils.isEmpty(cancelMessage)) {
				Toaster.show(baseActivity, cancelMessage, Toast.LENGTH_SHORT);
			} else {
				Toaster.show(baseActivity, "服务器出错", Toast.LENGTH_SHORT);
			}
			break;
		case 10:
			String errorMessage = (String) message.obj;
			if (!StringUtils.isEmpty(errorMessage)) {
				Toaster.show(baseActivity, errorMessage, Toast.LENGTH_SHORT);
			} else {
				Toaster.show(baseActivity, "网络不给力，请稍后再试", Toast.LENGTH_SHORT);
			}
			break;
		}
		// Cleared for every arg1, including unknown ones.
		refreshing = false;
		loadingMore = false;
	}

	@Override
	public void onBackPressed() {
		// Back first leaves cancel mode and reloads. Only outside cancel mode does the screen
		// close.
		if (cancelMode) {
			cancelButton.setText("取消订单");
			cancelMode = false;
			if (adapter != null) {
				adapter.setEditable(cancelMode);
			}
			listView.setRefreshing();
			emptyText.setText("您还没有下过任何订单");
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code, not the request code, is compared with 26. The returned position is
		// checked against the current adapter, so a missing (-1) or out-of-range position changes
		// nothing.
		if (data != null && 26 == resultCode) {
			Order order = (Order) data.getSerializableExtra("order");
			int position = data.getIntExtra("position", -1);
			if (position != -1 && order != null && adapter.getCount() > 0 && position < adapter.getCount()) {
				adapter.getOrder(position).setOrder_state(order.getOrder_state());
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.release();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshing = true;
		onPullUpToRefresh(listView);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down clears the adapter and asks for page 1. Pull-up keeps the rows and asks for
		// page, which the last non-empty response already advanced.
		if (refreshing) {
			adapter.clearOrders();
			loadingMore = false;
			page = 1;
			listView.setMode(Mode.PULL_FROM_START);
		} else {
			loadingMore = true;
			listView.setMode(Mode.PULL_FROM_END);
		}
		CarWashApi carWashApi = CarWashApi.getInstance();
		// Page and page size go as strings. The token is kept in asyncHandlers with the activity's
		// other requests.
		CancelToken token = carWashApi.getOrderList(AppHelper.loadUser().getMember_id(), page + "", pageSize + "", orderType, "", handler);
		asyncHandlers.add(token);
	}

	/**
	 * Highlights the chosen tab with the high color and selected background and resets the other
	 * two. Any other value changes nothing.
	 */
	private void switchTab(int tab) {
		switch (tab) {
		case 0:
			tabAll.setTextColor(getResources().getColor(R.color.transaction_item_high));
			tabPending.setTextColor(getResources().getColor(R.color.order_cancel_text));
			tabCompleted.setTextColor(getResources().getColor(R.color.order_cancel_text));

			tabAll.setBackgroundResource(R.drawable.all_order_left_selected);
			tabPending.setBackgroundResource(R.drawable.all_order_center);
			tabCompleted.setBackgroundResource(R.drawable.all_order_right);
			break;
		case 1:
			tabAll.setTextColor(getResources().getColor(R.color.order_cancel_text));
			tabPending.setTextColor(getResources().getColor(R.color.transaction_item_high));
			tabCompleted.setTextColor(getResources().getColor(R.color.order_cancel_text));

			tabAll.setBackgroundResource(R.drawable.all_order_left);
			tabPending.setBackgroundResource(R.drawable.all_order_center_selected);
			tabCompleted.setBackgroundResource(R.drawable.all_order_right);
			break;
		case 2:
			tabAll.setTextColor(getResources().getColor(R.color.order_cancel_text));
			tabPending.setTextColor(getResources().getColor(R.color.order_cancel_text));
			tabCompleted.setTextColor(getResources().getColor(R.color.transaction_item_high));

			tabAll.setBackgroundResource(R.drawable.all_order_left);
			tabPending.setBackgroundResource(R.drawable.all_order_center);
			tabCompleted.setBackgroundResource(R.drawable.all_order_right_selected);
			break;
		}
	}

}
