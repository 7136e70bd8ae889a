/*
 * Drives a paged, pull-to-refresh car-shop search list inside a given content view on behalf of a
 * BaseFragmentActivity. Typing, the search icon or the keyboard search action set keyword and
 * start a list refresh. The pull callbacks then call ShopApi.searchShops with the current page,
 * keyword, location and city, and SearchHandler routes each reply to handleResult, which appends
 * rows, advances pageIndex and decides which pull directions stay enabled. The refreshing and
 * loadingMore flags mark the request in flight and are cleared in handleResult. Tapping a row
 * opens a detail screen chosen by serviceType.
 */
package com.galtelix.carwash.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.ShopAdapter;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.base.BaseFragmentActivity;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.bean.City;
import com.galtelix.carwash.http.ShopApi;
import com.galtelix.carwash.recharge.OrderRechargeActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.Toaster;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class CarShopSearchHelper implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshListener2<ListView> {
	PullToRefreshListView listView;
	ImageView clearButton;
	/**
	 * When true and AppHelper.city is set, requests use that city's id instead of looking up the
	 * location's city name in the local database.
	 */
	public boolean searchByCity;
	/**
	 * Set while setSearchVisible clears the input, so SearchTextWatcher ignores those text changes
	 * instead of searching or reloading.
	 */
	boolean suppressTextWatch;
	/**
	 * Query text sent to ShopApi; empty means an unfiltered list, and it also decides which
	 * empty-result message handleResult shows.
	 */
	String keyword = "";
	BaseFragmentActivity activity;
	private LinearLayout emptyView;
	private EditText searchInput;
	private ImageView searchIcon;
	private ShopAdapter searchAdapter;
	private boolean refreshing;
	private boolean loadingMore;
	/**
	 * 1-based page requested next; reset to 1 on refresh and advanced only after a non-empty page
	 * arrives.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;
	private List<CarShop> carShops = new ArrayList<CarShop>();
	/**
	 * Receives ShopApi replies on the thread that built this helper; see SearchHandler.
	 */
	private Handler handler = new SearchHandler(this);
	private View rootView;
	/**
	 * Selects the input hint (5), request parameters (0 and 4) and the screen a tapped row opens
	 * (0 versus any other value).
	 */
	private int serviceType;
	
	public CarShopSearchHelper(BaseFragmentActivity activity, View contentView, int serviceType) {
		this.activity = activity;
		this.rootView = contentView;
		this.serviceType = serviceType;
		initViews();
	}
	
	private void initViews() {
		rootView.findViewById(R.id.rl_bar).requestFocus();
		searchInput = (EditText) rootView.findViewById(R.id.carshop_search);
		clearButton = (ImageView) rootView.findViewById(R.id.clear_button);
		clearButton.setOnClickListener(this);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		if (serviceType == 5) {
			searchInput.setHint("请输入车保姆的名称");
		}
		searchIcon = (ImageView) rootView.findViewById(R.id.search_icon);
		searchIcon.setOnClickListener(this);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.shop_list);
		// Image loading pauses while the list scrolls or flings.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		listView.setMode(Mode.BOTH);
		listView.setShowIndicator(false);
		listView.setOnRefreshListener(this);
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉以刷新");
		listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉以刷新");
		searchAdapter = new ShopAdapter(activity, serviceType);
		emptyView = (LinearLayout) rootView.findViewById(R.id.empty_layout);
		listView.setOnItemClickListener(this);
		listView.setAdapter(searchAdapter);
	}
	
	/**
	 * Hides the soft keyboard for the activity window; if the decor view does not exist yet,
	 * peekDecorView returns null and nothing happens.
	 */
	final void hideKeyboard() {
		View view = activity.getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	public void onClick(View v) {
		// Any click returns without acting while AppHelper.isWithinDebounce(500L) is true.
		if (AppHelper.isWithinDebounce(500L)) {
			return;
		}
		switch (v.getId()) {
		case R.id.search_icon:
			search();
			break;
		case R.id.tv_permission:
			Bundle btBundle = new Bundle();
			activity.openActivityWithExtras(OrderRechargeActivity.class, false, btBundle, 1);
			break;
		case R.id.clear_button:
			// Emptying the input fires SearchTextWatcher, which, unless suppressed, resets
			// keyword, reloads and hides this button.
			searchInput.setText("");
			keyword = "";
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
		// Row positions are offset by one: position 0 is ignored and position 3 opens shop index
		// 2.
		int posi = position - 1;
		if (posi >= 0) {
			CarShop carShop = searchAdapter.getShop(posi);
			Bundle bundle = new Bundle();
			bundle.putSerializable("carshop", carShop);
			// serviceType 0 opens OrderRechargeActivity under request code 1; any other type opens
			// NurseActivityNew with the type attached under request code 68.
			if (serviceType == 0) {
				activity.openActivityWithExtras(OrderRechargeActivity.class, false, bundle, 1);
			} else {
				bundle.putInt("service_type", serviceType);
				activity.openActivityWithExtras(NurseActivityNew.class, false, bundle, 68);
			}
		}
	}

	/**
	 * Blank input only shows a toast. Otherwise the text becomes keyword, and setRefreshing starts
	 * a list refresh whose callback sends the request.
	 */
	protected void search() {
		String searchCondition = searchInput.getText().toString();
		if (StringUtils.isEmpty(searchCondition)) {
			Toaster.show(activity, "请输入搜索条件", Toast.LENGTH_SHORT);
		} else {
			keyword = searchCondition;
			listView.setRefreshing();
		}
	}

	protected void handleResult(Message msg, int type) {
		// The spinner stops and both pulls are re-enabled before the outcome is examined, so every
		// reply, errors included, unlocks the gesture that was disabled for the request.
		listView.onRefreshComplete();
		listView.setMode(Mode.BOTH);
		switch (msg.arg1) {
		case 7:
			switch (type) {
			case 0:
				List<CarShop> carShop = (List<CarShop>) msg.obj;
				if (carShop != null && carShop.size() > 0) {
					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					// Advanced only for non-empty pages, so an empty reply leaves the next request
					// on the same page.
					pageIndex++;
					searchAdapter.addShops(carShop);
					if (searchAdapter.getCount() > 0 && searchAdapter.getShop(0) != null) {
						// The first row's total_counts is compared with the rows held. With a
						// total of 45 and pages of 20, counts of 20 and 40 keep BOTH, while 45
						// leaves only pull-down, so no further page is requested.
						if (carShop.get(0).getTotal_counts() <= searchAdapter.getCount()) {
							listView.setMode(Mode.PULL_FROM_START);
						} else {
							listView.setMode(Mode.BOTH);
						}
					}
				} else {
					// An empty page after earlier rows means the end was reached. With no rows, a
					// non-empty keyword only shows a toast, and only an unfiltered empty list
					// swaps in emptyView.
					if (searchAdapter.getCount() > 0) {
						Toaster.show(activity, "没有更多车场了", Toast.LENGTH_SHORT);
					} else {
						if (!StringUtils.isEmpty(keyword)) {
							Toaster.show(activity, "没有搜索到车场", Toast.LENGTH_SHORT);
						} else {
							emptyView.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}

					}
				}
				break;
			default:
				break;
			}
			break;
		// Codes 8 and 10 carry optional text in msg.obj, which is shown as is, or a fixed fallback
		// message when it is empty.
		case 8:
			String msg2 = (String) msg.obj;
			if (!StringUtils.isEmpty(msg2)) {
				Toaster.show(activity, msg2, Toast.LENGTH_SHORT);
			} else {
				Toaster.show(activity, "服务器出错", Toast.LENGTH_SHORT);
			}
			break;
		case 10:
			String msg3 = (String) msg.obj;
			if (!StringUtils.isEmpty(msg3)) {
				Toaster.show(activity, msg3, Toast.LENGTH_SHORT);
			} else {
				Toaster.show(activity, "网络不给力，请稍后再试", Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
		// Cleared last, so the next pull decides afresh between refresh and load-more.
		refreshing = false;
		loadingMore = false;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down reuses the pull-up path; the flag makes it restart from page 1 instead of
		// appending.
		refreshing = true;
		onPullUpToRefresh(listView);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (refreshing) {
			// A refresh empties the adapter before the request and leaves only pull-down enabled;
			// a load-more leaves only pull-up, so the other gesture cannot start a second request
			// while this one runs.
			searchAdapter.clearShops();
			loadingMore = false;
			pageIndex = 1;
			listView.setMode(Mode.PULL_FROM_START);
		} else {
			loadingMore = true;
			listView.setMode(Mode.PULL_FROM_END);
		}
		if (AppHelper.location != null) {
			// With searchByCity the city comes from AppHelper.city; otherwise it is looked up in
			// the local database by the location's city name. If no row matches, nothing is sent
			// and MapLoadRunnable is posted after 200 ms, as on a database error.
			if (searchByCity && AppHelper.city != null) {
				// serviceType 4 sends "4" as the sixth argument, and 0 sends "1" where other types
				// send "2"; three fixed slots go empty and every number is sent as a string.
				ShopApi.getInstance().searchShops("" + AppHelper.location.longitude,
						"" + AppHelper.location.latitude, "" + pageIndex,
						"" + pageSize, keyword, serviceType == 4 ? "4" : "", "", "", "", AppHelper.city.getCity_id(),
						serviceType == 0 ? "1" : "2", "" + serviceType,
						handler);
			} else {
				DbUtils db = BaseApplication.getInstance().getDbUtils();
				try {
					City curCity = db.findFirst(Selector.from(City.class)
							.where("CITY_NAME", "=", AppHelper.location.city));
					if (curCity != null) {
						ShopApi.getInstance().searchShops("" + AppHelper.location.longitude,
								"" + AppHelper.location.latitude,
								"" + pageIndex, "" + pageSize, keyword, serviceType == 4 ? "4" : "", "", "", "",
								curCity.getCity_id(), serviceType == 0 ? "1"
										: "2", "" + serviceType, handler);
					} else {
						handler.postDelayed(new MapLoadRunnable(this), 200L);
					}

				} catch (DbException e) {
					handler.postDelayed(new MapLoadRunnable(this), 200L);
					e.printStackTrace();
				}

			}

		} else {
			// Without a location no request is sent; MapReloadRunnable is posted after 200 ms
			// instead, and the flags stay as set above.
			handler.postDelayed(new MapReloadRunnable(this), 200L);
		}
	}

	/**
	 * Ends any spinner, re-enables both pulls and clears the in-flight flags without waiting for a
	 * reply; clearing the input fires SearchTextWatcher unless suppressTextWatch is set.
	 */
	public void resetSearch() {
		searchInput.setText("");
		listView.onRefreshComplete();
		listView.setMode(Mode.BOTH);
		refreshing = false;
		loadingMore = false;
	}

	/**
	 * true: with the watcher suppressed, empties rows, input and keyword and hides rootView.
	 * false: shows rootView, turns the watcher back on and reloads.
	 */
	public void setSearchVisible(boolean visible) {
		if (visible) {
			suppressTextWatch = visible;
			searchAdapter.clearShops();
			searchInput.setText("");
			keyword = "";
			resetSearch();
			rootView.setVisibility(View.GONE);
		} else {
			rootView.setVisibility(View.VISIBLE);
			suppressTextWatch = visible;
			listView.setRefreshing();
		}
	}
	
	/**
	 * Non-empty input is cleared, letting SearchTextWatcher reload without a keyword; empty input
	 * reloads directly, so either way one reload starts unless the watcher is suppressed.
	 */
	public void clearOrRefresh() {
		if (searchInput.getText().toString().length() > 0) {
			searchInput.setText("");
		} else {
			listView.setRefreshing();
		}
	}
}
