/*
 * Lists insurance quotes in a pull-to-refresh list that loads pages through
 * InsuranceApi.getInsuranceSuggest, with replies going to InsuranceListHandler. The refreshing and
 * loadingMore flags and pageIndex hold the paging state between a request and its reply. The phone
 * bar shows the "call" number passed by the intro screen. The buy bar opens
 * InformationSubmitActivity with type 1 under request 81. Results 82, and 84 with pay set, reload
 * the list.
 */
package com.galtelix.carwash.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.InsuranceAdapter;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.http.InsuranceApi;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public class InsuranceListActivity extends BaseActivity implements
PullToRefreshBase.OnRefreshListener2<ListView> {

	private TextView titleView;
	private boolean refreshing, loadingMore;

	/**
	 * Starts at 1 and is reset to 1 on every pull-down refresh.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;

	InsuranceAdapter adapter;
	PullToRefreshListView listView;

	private Handler responseHandler = new InsuranceListHandler(this);
	String callPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_list);

		callPhone = getIntent().getStringExtra("call");
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.common_tv_title);
		titleView.setText("报价");
		findViewById(R.id.common_iv_back).setOnClickListener(this);
		findViewById(R.id.go_back).setVisibility(View.GONE);
		findViewById(R.id.phone_layout).setOnClickListener(this);
		findViewById(R.id.buy_layout).setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true));
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setShowIndicator(false);
		listView.setOnRefreshListener(this);
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉以刷新");
		adapter = new InsuranceAdapter(this);
		listView.setAdapter(adapter);
		// Putting the list into its refreshing state starts the first load through the refresh
		// listener.
		listView.setRefreshing();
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
			if (!StringUtils.isEmpty(callPhone)) {
				final MessageDialog dialog = new MessageDialog(baseActivity);
				dialog.showDialog("咨询电话", callPhone, true, "确定",
						new ListPhoneConfirmListener(this, dialog), "取消",
						new InsuranceListCloseListener(this, dialog));
			}
			break;
		case R.id.buy_layout:
			Bundle bundle = new Bundle();
			// Type 1 opens the form for a first submission, without a prefilled record.
			bundle.putInt("type", 1);
			turnToActivity(InformationSubmitActivity.class, false, bundle,
					81);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down only sets the flag and reuses the pull-up path, which then resets paging.
		refreshing = true;
		onPullUpToRefresh(listView);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A refresh clears the adapter and goes back to page 1. Otherwise the load is marked as
		// loading more, and the mode switches to pull from the end.
		if (refreshing) {
			adapter.clear();
			loadingMore = false;
			pageIndex = 1;
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			loadingMore = true;
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		}
		// The page index is sent as a string, and the reply goes to InsuranceListHandler.
		InsuranceApi.getInstance().getInsuranceSuggest(AppHelper.loadUser().getMember_id(),
				pageIndex + "", "", responseHandler);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode: 82 always reloads, and 84 reloads only when the "pay" extra is
		// true.
		switch (resultCode) {
		case 82:
			listView.setRefreshing();
			break;
		case 84:
			if (data != null) {
				if (data.getBooleanExtra("pay", false)) {
					listView.setRefreshing();
				}
			}
			break;
		default:
			break;
		}
	}
}
