/*
 * Shows the member's cars in a pull-to-refresh list, requested through CarRequester in pages of
 * 20. Replies come back via MyCarHandler as handleResult with op 0 for a list load and op 1 for a
 * deletion. A pull-down restarts from page 1 and a pull-up asks for the next page; both go through
 * onPullUpToRefresh. In delete mode a tap asks for confirmation before deleting. Otherwise a tap
 * opens CarActivity with type 1, and a result carrying manage=true reloads the list.
 */
package com.galtelix.carwash.car;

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
import com.galtelix.carwash.adapter.CarListAdapter;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.bean.Car;
import com.galtelix.carwash.http.CarRequester;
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

import java.util.List;

public class MyCarActivity extends BaseActivity implements OnItemClickListener,
		OnRefreshListener2<ListView> {

	private TextView backButton;
	private TextView titleView;
	private TextView deleteButton;
	private TextView addButton;

	private LinearLayout emptyLayout;

	private PullToRefreshListView carListView;

	private CarListAdapter carAdapter;

	/**
	 * When true, item taps open the delete dialog instead of CarActivity, and back leaves the mode
	 * instead of closing the screen.
	 */
	private boolean deleteMode;
	/**
	 * Tells onPullUpToRefresh to restart from page 1; handleResult clears it after every reply.
	 */
	private boolean pullDownRefreshing;
	private boolean loadingMore;

	/**
	 * Given to CarListAdapter and to each request; what 11 and 12 replies reach handleResult
	 * through it.
	 */
	Handler handler = new MyCarHandler(this);

	/**
	 * Next page to request: it starts at 1, is reset to 1 on pull-down and advances only after a
	 * non-empty load.
	 */
	private int page = 1;
	private int pageSize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_mycar);

		initViews();
	}

	private void initViews() {

		backButton = (TextView) findViewById(R.id.button_back);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("我的车辆");

		deleteButton = (TextView) findViewById(R.id.button_right);
		deleteButton.setOnClickListener(this);
		deleteButton.setText("删除");
		deleteButton.setVisibility(View.GONE);
		deleteButton.setTextColor(getResources().getColor(
				R.color.tab_indicator_color));

		emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);

		addButton = (TextView) findViewById(R.id.textView_hint);
		addButton.setOnClickListener(this);

		carListView = (PullToRefreshListView) findViewById(R.id.listView_car);
		carListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true));
		carListView.setMode(Mode.BOTH);
		carListView.setShowIndicator(false);
		carListView.setOnRefreshListener(this);
		// Proxy (false, true) is the end layout and (true, false) the start layout, so each pull
		// direction gets its own label.
		carListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉以刷新");
		carListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉以刷新");
		carListView.setOnItemClickListener(this);

		carAdapter = new CarListAdapter(this, handler);

		carListView.setAdapter(carAdapter);

		// Starting a refresh here is what issues the first car request, through the refresh
		// listener.
		carListView.setRefreshing();
	}

	@Override
	public void onClick(View v) {
		if (AppHelper.isWithinDebounce(500L))
			return;
		switch (v.getId()) {
		case R.id.button_back:
			onBackPressed();
			break;
		case R.id.button_right:
			if (carAdapter != null) {
				if (!deleteMode) {
					deleteButton.setText("完成");
					deleteMode = true;
					carAdapter.setSelectable(deleteMode);
				} else {
					deleteButton.setText("删除");
					deleteMode = false;
					carAdapter.setSelectable(deleteMode);

					carListView.setRefreshing();
				}
			}
			break;

		case R.id.textView_hint:
			Bundle bundle = new Bundle();
			bundle.putInt("type", 0);
			// Opens CarActivity with type 0 under request code 3, and drops delete mode as the
			// screen is left.
			turnToActivity(CarActivity.class, false, bundle, 3);

			deleteMode = false;
			carAdapter.setSelectable(deleteMode);

			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			// The request code is ignored. A reload happens only for result code 3 or 2 with
			// manage=true, so a null intent changes nothing.
			if ((3 == resultCode || 2 == resultCode)) {
				if (data.getBooleanExtra("manage", false))
					carListView.setRefreshing();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// op: 0 = car list loaded, 1 = car deleted
	protected void handleResult(Message msg, int op) {
		// Every reply ends the refresh animation and restores both pull directions; only a
		// successful load may narrow the mode again.
		carListView.onRefreshComplete();
		carListView.setMode(Mode.BOTH);
		switch (msg.arg1) {
		case 7:
			switch (op) {
			case 0:
				@SuppressWarnings("unchecked")
				List<Car> cars = (List<Car>) msg.obj;
				if (cars != null && cars.size() > 0) {
					emptyLayout.setVisibility(View.GONE);
					carListView.setVisibility(View.VISIBLE);
					carAdapter.addCars(cars);
					// Page advances only after a non-empty page, so an empty pull-up asks for the
					// same page next time.
					page++;
					deleteButton.setVisibility(View.VISIBLE);

					if (carAdapter.getCount() > 0) {
						if (carAdapter.getCar(0) != null) {
							// The first car's total count is taken as the server total. For
							// example, with a total of 35: after page 1 the adapter holds 20 and
							// both directions stay; after page 2 it holds 35, and pull-up is
							// turned off.
							if (cars.get(0).getTotal_counts() <= carAdapter
									.getCount())
								carListView.setMode(Mode.PULL_FROM_START);
							else
								carListView.setMode(Mode.BOTH);
						}
					}
				} else {
					// An empty reply shows the empty layout only when nothing is loaded yet.
					// Otherwise the end of the list was reached, and a "no more data" toast
					// appears.
					if (carAdapter.getCount() <= 0) {
						deleteButton.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.VISIBLE);
						carListView.setVisibility(View.GONE);
					} else {
						deleteButton.setVisibility(View.VISIBLE);
						emptyLayout.setVisibility(View.GONE);
						carListView.setVisibility(View.VISIBLE);
						Toaster.show(this, "没有更多数据了", Toast.LENGTH_SHORT);
					}
				}
				break;
			case 1:
				Toaster.show(this, "删除车辆成功", Toast.LENGTH_SHORT);

				// After a successful delete, delete mode ends and the list reloads from page 1.
				deleteMode = false;
				deleteButton.setText("删除");
				if (carAdapter != null) {
					carAdapter.setSelectable(deleteMode);
				}
				carListView.setRefreshing();
				break;

			default:
				break;
			}
			break;
		case 8:
			String resp = (String) msg.obj;
			if (!StringUtils.isEmpty(resp)) {
				Toaster.show(baseActivity, resp, Toast.LENGTH_SHORT);
			} else {
				Toaster.show(baseActivity, "服务器出错", Toast.LENGTH_SHORT);
			}
			dpd();
			break;
		case 10:
			resp = (String) msg.obj;
			if (!StringUtils.isEmpty(resp)) {
				Toaster.show(baseActivity, resp, Toast.LENGTH_SHORT);
			} else {
				Toaster.show(baseActivity, "网络不给力，请稍后再试", Toast.LENGTH_SHORT);
			}
			dpd();
			break;

		default:
			dpd();
			break;
		}

		// Clearing the flag after every reply means the next refresh counts as a pull-up unless
		// onPullDownToRefresh sets it again.
		pullDownRefreshing = false;
		loadingMore = false;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (AppHelper.isWithinDebounce(500L))
			return;
		// Positions are offset by one, so position 0 is skipped and position 1 maps to the
		// adapter's first car.
		if (position - 1 < 0)
			return;
		Car car = carAdapter.getCar(position - 1);
		if (deleteMode) {
			final MessageDialog dialog = new MessageDialog(this);
			dialog.showDialog("温馨提示",
					"是否要删除该车辆", true, "确认",
					new ConfirmDeleteClickListener(this, car, dialog),
					"取消", new CancelDeleteClickListener(this, dialog));

		} else {
			Intent intent = new Intent();
			intent.putExtra("car", car);
			intent.putExtra("type", 1);
			intent.setClass(this, CarActivity.class);
			startActivityForResult(intent, 12);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Sets the flag, then reuses the pull-up path, which sees it and restarts from page 1.
		pullDownRefreshing = true;
		onPullUpToRefresh(carListView);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// a pull-down starts again from the first page
		if (pullDownRefreshing) {
			// Clearing rows and resetting the page first lets the reply's first page replace the
			// old list. The mode is narrowed to one direction while the request runs, and
			// handleResult restores it.
			carAdapter.clearCars();
			loadingMore = false;
			page = 1;
			carListView.setMode(Mode.PULL_FROM_START);
		} else {
			loadingMore = true;
			carListView.setMode(Mode.PULL_FROM_END);
		}

		CarRequester.getInstance().requestCars(AppHelper.loadUser().getMember_id(), ""
				+ page, "" + pageSize, handler);
	}

	@Override
	public void onBackPressed() {
		// In delete mode, back only leaves the mode and reloads the list; the next back closes the
		// screen.
		if (deleteMode){
			deleteMode = false;
			deleteButton.setText("删除");
			if (carAdapter != null) {
				carAdapter.setSelectable(deleteMode);
			}
			carListView.setRefreshing();
		}
		else
			super.onBackPressed();
	}

}
