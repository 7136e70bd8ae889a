/*
 * Lists the member's coupons in a pull-to-refresh list and can return one of them to the caller.
 * Extras set the service type, an optional car shop, and a "code" flag; when the flag is true, the
 * no-coupon button is hidden and taps do nothing. Both pull directions end in onPullUpToRefresh,
 * which prepares either a fresh or a further load and asks CodeService for a page, whose reply
 * goes to CouponsHandler.
 */
package com.galtelix.carwash.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.CodeAdapter;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.bean.Code;
import com.galtelix.carwash.http.CodeService;
import com.galtelix.carwash.util.AppHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public class CouponsActivity extends BaseActivity implements
		OnItemClickListener, OnRefreshListener2<ListView> {

	private TextView backButton;
	private TextView useNoCouponButton;
	private boolean fromCode;

	LinearLayout emptyView;
	PullToRefreshListView listView;
	CodeAdapter couponAdapter;
	boolean refreshing;
	boolean loadingMore;

	/**
	 * Pages count from 1. pageNum is reset to 1 on refresh and sent as text with each request.
	 */
	int pageNum = 1;
	private int pageSize = 20;
	private CarShop carShop;
	private int serviceType;
	private Handler handler = new CouponsHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupons);

		carShop = (CarShop) getIntent().getSerializableExtra("carshop");
		// Missing extras default to service type -1 and fromCode false. serviceType is later sent
		// as text, so -1 becomes "-1".
		serviceType = getIntent().getIntExtra("service_type", -1);
		fromCode = getIntent().getBooleanExtra("code", false);
		stateList.add(carShop);
		stateList.add(serviceType);
		stateList.add(fromCode);

		if (savedInstanceState != null) {
			getInstanceState(savedInstanceState);
		}

		initViews();
	}

	private void initViews() {
		backButton = (TextView) findViewById(R.id.tv_back);
		backButton.setOnClickListener(this);

		useNoCouponButton = (TextView) findViewById(R.id.right_button);
		if (!fromCode) {
			useNoCouponButton.setVisibility(View.VISIBLE);
			useNoCouponButton.setText("不使用券");
			useNoCouponButton.setOnClickListener(this);
		} else {
			useNoCouponButton.setVisibility(View.GONE);
		}

		TextView titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("优惠券");

		emptyView = (LinearLayout) findViewById(R.id.ll_empty);
		listView = (PullToRefreshListView) findViewById(R.id.lvTip);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true));
		listView.setMode(Mode.BOTH);
		listView.setShowIndicator(false);
		listView.setOnRefreshListener(this);
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉以刷新");
		listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉以刷新");
		if (!fromCode) {
			listView.setOnItemClickListener(this);
		}
		couponAdapter = new CodeAdapter(this);
		listView.setAdapter(couponAdapter);
		listView.setRefreshing();
	}

	@Override
	public void onClick(View v) {
		if (AppHelper.isWithinDebounce(500)) {
			return;
		}
		switch (v.getId()) {
		case R.id.right_button:
			// Result code 60 with no data means no coupon. onItemClick uses the same code with a
			// "code" extra, so the caller tells the two apart by that extra.
			setResult(60);
			finish();
			break;
		case R.id.tv_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The flag tells onPullUpToRefresh to start over instead of appending; it is not cleared
		// in this class's pull handlers.
		refreshing = true;
		onPullUpToRefresh(listView);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (refreshing) {
			couponAdapter.clear();
			loadingMore = false;
			pageNum = 1;
			// After a refresh only pull-from-start stays enabled, and after a load-more only
			// pull-from-end, until the mode is set again.
			listView.setMode(Mode.PULL_FROM_START);
		} else {
			loadingMore = true;
			listView.setMode(Mode.PULL_FROM_END);
		}
		// Without a car shop an empty id is sent. For example, a first page of type 2 is requested
		// as "2", the member id, the shop id, "1", "20" and an empty last argument.
		CodeService.getInstance().queryCodes("" + serviceType,
				AppHelper.loadUser().getMember_id(),
				carShop != null ? carShop.getCar_wash_id() : "", "" + pageNum,
				"" + pageSize, "", handler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 列表头部占一个位置
		if (position - 1 < 0) {
			return;
		}
		// Position 0 is the header, so list position 3 maps to adapter index 2.
		Code code = couponAdapter.getCode(position - 1);
		Intent intent = new Intent();
		intent.putExtra("code", code);
		setResult(60, intent);
		finish();
	}
}
