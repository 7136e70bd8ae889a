/*
 * Shows shops for one service type in two modes: a pager of shop pages with prev/next arrows and
 * an "n/total" indicator, and a searchable pull-to-refresh list. loadShops sends paged requests
 * through ShopApi, and car lists are requested through CarRequester; both reply on the shared
 * handler. The handler and the refresh callbacks share the adapter, carShops, pageNumber, keyword
 * and the pullDown/loadingMore flags. A refresh either clears and restarts at page 1 or asks for
 * the next page. A pager page is filled only when the pager reports its index, from carShops and
 * the user's cars.
 */
package com.galtelix.carwash.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.CarShopAdapter;
import com.galtelix.carwash.amaphelp.Location;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.base.BaseFragmentActivity;
import com.galtelix.carwash.bean.Car;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.bean.City;
import com.galtelix.carwash.http.CarRequester;
import com.galtelix.carwash.http.ShopApi;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.IndexChangedListener;
import com.galtelix.carwash.view.ScrollLayout;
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

/**
 * Receives page changes, list item taps, pager index changes and both pull directions of the list;
 * clicks reach onClick because views register this as their listener.
 */
public class NurseActivity1 extends BaseFragmentActivity implements OnPageChangeListener, OnItemClickListener,
		IndexChangedListener, OnRefreshListener2<ListView> {

	private TextView backButton;
	private TextView toggleView;
	private TextView titleView;
	private RelativeLayout listLayout;
	private RelativeLayout prevLayout;
	private TextView pageIndicator;
	private RelativeLayout nextLayout;
	private RelativeLayout indicatorLayout;
	private RelativeLayout recommendLayout;
	private EditText searchEdit;
	private ImageView searchButton;
	/**
	 * True while the searchable list is shown instead of the shop pager; while true, loadShops
	 * shows no full-screen loading indicator.
	 */
	boolean recommendMode;
	CarShopAdapter adapter;
	ImageView clearButton;
	ScrollLayout scrollLayout;
	/**
	 * Index of the pager page the prev/next buttons move from; onPageSelected keeps it in step
	 * with swipes.
	 */
	int currentPage;
	ImageView emptyImage;
	int currentPosition;
	RelativeLayout contentLayout;
	boolean pullDown = false;
	String keyword;
	/**
	 * One-based page number sent as start; every refresh from the top resets it to 1.
	 */
	int pageNumber = 1;
	private int pageSize = 20;
	PullToRefreshListView listView;
	boolean loadingMore;
	private boolean ready;
	/**
	 * Shops loaded so far. Index i feeds pager child i in onIndexChanged, and element 0's total
	 * count drives the indicator and the list's pull modes.
	 */
	List<CarShop> carShops = new ArrayList<CarShop>();
	boolean needRefresh;
	private List<View> viewList = new ArrayList<View>();
	List<Car> cars;
	/**
	 * Receives the shop and car responses that are requested with this handler.
	 */
	Handler handler = new NurseActivity1RefreshHandler(this);
	private int serviceType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nurse_main1);

		// Is -1 when the launching intent carries no service type; it is then sent as category
		// "-1".
		serviceType = getIntent().getIntExtra("service_type", -1);
		// After a restart, the saved service type and location replace the intent value and the
		// shared location, because loadShops reads AppHelper.location directly.
		if (savedInstanceState != null) {
			serviceType = savedInstanceState.getInt("service_type");
			AppHelper.location = (Location) savedInstanceState.getSerializable("location");
			Logger.log("savedInstanceState.............");
		}

		ready = true;
		initViews();

		setClassNameListener(new NurseActivity1FinishCallback(this));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("service_type", serviceType);// 服务项目
		// Saved so that onCreate can restore the shared location, which every shop request needs.
		outState.putSerializable("location", AppHelper.location);
		super.onSaveInstanceState(outState);
	}

	private void initViews() {
		backButton = (TextView) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		toggleView = (TextView) findViewById(R.id.toggleView);
		toggleView.setOnClickListener(this);
		toggleView.setTextColor(getResources().getColor(R.color.white));
		toggleView.setText("列表");

		titleView = (TextView) findViewById(R.id.titleView);
		titleView.setText("车保姆");

		listLayout = (RelativeLayout) findViewById(R.id.listLayout);

		prevLayout = (RelativeLayout) findViewById(R.id.prevLayout);
		pageIndicator = (TextView) findViewById(R.id.pageIndicator);
		nextLayout = (RelativeLayout) findViewById(R.id.nextLayout);

		prevLayout.setOnClickListener(this);
		nextLayout.setOnClickListener(this);

		scrollLayout = (ScrollLayout) findViewById(R.id.scrollLayout);
		scrollLayout.setOnIndexChangedListener(this);
		indicatorLayout = (RelativeLayout) findViewById(R.id.indicatorLayout);

		recommendLayout = (RelativeLayout) findViewById(R.id.recommendLayout);
		searchEdit = (EditText) findViewById(R.id.searchEdit);
		searchEdit = (EditText) findViewById(R.id.searchEdit);
		clearButton = (ImageView) findViewById(R.id.clearButton);
		emptyImage = (ImageView) findViewById(R.id.emptyImage);
		contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);

		clearButton.setOnClickListener(this);
		searchEdit.addTextChangedListener(new SearchTextWatcher2(this));
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener2(this));

		searchButton = (ImageView) findViewById(R.id.searchButton);
		searchButton.setOnClickListener(this);

		listView = (PullToRefreshListView) findViewById(R.id.listView);// 列表
		// Pauses image loading while the list scrolls or flings.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		// Both pull directions are allowed at first; each refresh narrows this to one direction
		// for its request.
		listView.setMode(Mode.BOTH);
		listView.setShowIndicator(false);
		listView.setOnRefreshListener(this);
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉以刷新");

		listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉以刷新");

		adapter = new CarShopAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * Empty input only shows a toast. Otherwise the text becomes the name filter, and a refresh
	 * from page 1 runs through the pull-down path.
	 */
	protected void search() {
		String string = searchEdit.getText().toString();
		if (StringUtils.isEmpty(string)) {
			Toaster.show(activity, "请输入搜索条件", Toast.LENGTH_SHORT);
		} else {
			keyword = string;
			onPullDownToRefresh(listView);
		}
	}

	/**
	 * Callers must make sure AppHelper.location is set, because its coordinates are read without a
	 * check. Asks for page pageNumber of pageSize shops, with shop type "2" and the current
	 * service type; the reply arrives on handler.
	 */
	private void loadShops() {
		// A selected city gives the id directly; otherwise the city id is looked up in the local
		// database by the located city name.
		if (AppHelper.city != null) {
			if (!recommendMode)
				showLoading();
			String long_current = "" + AppHelper.location.longitude;
			String lat_current = "" + AppHelper.location.latitude;
			String start = "" + pageNumber;
			String number = "" + pageSize;
			String name = keyword;
			String favour = "";
			String identity = "";
			String city_id = AppHelper.city.getCity_id();
			String shop_type = "2";
			String category = "" + serviceType;
			ShopApi.getInstance().requestShops(long_current, lat_current, start, number, name, favour, identity, "", "",
					city_id, shop_type, category, this.handler);
		} else {
			if (!recommendMode)
				showLoading();
			DbUtils dbUtils = BaseApplication.getInstance().getDbUtils();
			try {
				City city = dbUtils.findFirst(Selector.from(City.class).where("CITY_NAME", "=",
						AppHelper.location.city));
				if (city != null) {
					if (!recommendMode)
						showLoading();
					String long_current = "" + AppHelper.location.longitude;
					String lat_current = "" + AppHelper.location.latitude;
					String start = "" + pageNumber;
					String number = "" + pageSize;
					String name = keyword;
					String favour = "";
					String identity = "";
					String city_id = city.getCity_id();
					String shop_type = "2";
					String category = "" + serviceType;
					ShopApi.getInstance().requestShops(long_current, lat_current, start, number, name, favour, identity,
							"", "", city_id, shop_type, category, this.handler);
				} else {
					// No stored city matches the located name, so no request is sent and the
					// loading indicator is dropped.
					hideLoading();
				}
			} catch (DbException e) {
				e.printStackTrace();
				hideLoading();
			}
		}
	}

	/**
	 * Adds one empty page per given shop. Content is bound later in onIndexChanged, so carShops
	 * must hold the shops in the same order for page i to match shop i.
	 */
	public void addShopViews(List<CarShop> shops) {
		for (int i = 0; i < shops.size(); i++) {
			NurseHolder1 holder = (NurseHolder1) View.inflate(this, R.layout.nurse_holder1, null);
			holder.setActivity(this);
			holder.initViews();
			scrollLayout.addView(holder);
		}
	}

	/**
	 * Chooses which arrows to show for a position, using element 0's total count. Example: with 10
	 * loaded of total 10 at position 9, the last-loaded branch shows both arrows, then the final
	 * check 10-1 <= 9 hides next. With 3 loaded of 10 at position 2, both arrows stay visible, so
	 * next can fetch more.
	 */
	public void updateNavigation(int position) {
		if (carShops.size() == 1) {
			prevLayout.setVisibility(View.GONE);
			nextLayout.setVisibility(View.GONE);
		} else if (position == 0) {
			prevLayout.setVisibility(View.GONE);
			nextLayout.setVisibility(View.VISIBLE);
		} else if (position == carShops.size() - 1) {
			CarShop carShop = carShops.get(0);
			if (carShops.size() <= carShop.getTotal_counts()) {
				prevLayout.setVisibility(View.VISIBLE);
				nextLayout.setVisibility(View.VISIBLE);
			} else {
				prevLayout.setVisibility(View.VISIBLE);
				nextLayout.setVisibility(View.GONE);
			}
		} else {
			prevLayout.setVisibility(View.VISIBLE);
			nextLayout.setVisibility(View.VISIBLE);
		}
		// With no shops, the indicator and both arrows are hidden.
		if (carShops.size() > 0) {
			indicatorLayout.setVisibility(View.VISIBLE);
			// Shows the one-based position over the server total; position 4 of 37 reads "5/37".
			pageIndicator.setText((position + 1) + "/" + carShops.get(0).getTotal_counts());
			if (carShops.get(0).getTotal_counts() - 1 <= position && carShops.size() > 1) {
				prevLayout.setVisibility(View.VISIBLE);
				nextLayout.setVisibility(View.GONE);
			}
		} else {
			indicatorLayout.setVisibility(View.GONE);
			pageIndicator.setText("");
			prevLayout.setVisibility(View.GONE);
			nextLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.log("onResume................NurseFragment.................................................");
		// Only pager mode loads on its own when empty. Without a location it shows loading and
		// returns, so the load is tried again on a later onResume.
		if (!recommendMode) {
			if (carShops.size() <= 0) {
				if (AppHelper.location == null) {
					showLoading();
					Toaster.show(this, "正在定位中，请稍后", Toast.LENGTH_SHORT);
					return;
				} else if (AppHelper.location != null) {
					loadShops();
				}
			}
		}

		// Cars are requested only once shops exist and no cars are held yet, asking for up to 50
		// on page "1".
		if (AppHelper.loggedIn && carShops.size() > 0) {
			if (cars == null || cars.size() <= 0) {
				CarRequester.getInstance().requestCars(AppHelper.loadUser().getMember_id(), "1", "50", handler);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// A click within 500 ms of an earlier one is dropped.
		if (AppHelper.isWithinDebounce(500))
			return;
		switch (v.getId()) {
		case R.id.backButton:
			onBackPressed();
			break;
		case R.id.toggleView:
			// Passing the current mode flips it: false enters the list, and true returns to the
			// pager.
			switchMode(recommendMode);
			break;
		case R.id.prevLayout:
			// Clamped at 0, so pressing prev on page 0 stays on page 0.
			currentPage--;

			if (currentPage <= 0)
				currentPage = 0;
			scrollLayout.setToScreen(currentPage);
			break;
		case R.id.nextLayout:
			currentPage++;

			if (carShops != null && carShops.size() > 0) {
				// Once the page index reaches the number of loaded shops, the next page number (moved
				// on by the refresh handler after each page) is requested and appended rather than
				// refetched from page 1.
				if (currentPage >= carShops.size()) {
					onPullUpToRefresh(listView);
				} else {
					scrollLayout.setToScreen(currentPage);
				}
			}
			break;
		case R.id.clearButton:
			searchEdit.setText("");
			keyword = "";
			break;
		default:
			break;
		}
	}

	/**
	 * toggle is the mode being left. On entering the list, the list shows carShops and allows
	 * loading from the end only while fewer shops are loaded than the total: 20 of 45 keeps BOTH,
	 * while 45 of 45 allows only pull from start. On leaving, the adapter is cleared and the
	 * keyboard is hidden.
	 */
	private void switchMode(boolean toggle) {
		if (!toggle) {
			recommendMode = true;
			toggleView.setText("推荐");
			listLayout.setVisibility(View.GONE);
			recommendLayout.setVisibility(View.VISIBLE);
			if (carShops != null && carShops.size() > 0) {
				CarShop carShop = carShops.get(0);
				if (carShops.size() < carShop.getTotal_counts()) {
					listView.setMode(Mode.BOTH);
				} else {
					listView.setMode(Mode.PULL_FROM_START);
				}
				adapter.setShops(carShops);
				emptyImage.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			} else {
				listView.setMode(Mode.BOTH);
				emptyImage.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		} else {
			recommendMode = false;
			toggleView.setText("列表");
			listLayout.setVisibility(View.VISIBLE);
			recommendLayout.setVisibility(View.GONE);
			adapter.clearShops();
			hideKeyboard();
		}

	}

	// 隐藏键盘
	public void hideKeyboard() {
		// peekDecorView returns null before the window's view exists, and then nothing is done.
		View target = activity.getWindow().peekDecorView();
		if (target != null) {
			// 隐藏键盘窗口
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Keeps currentPage in step with swipes, so prev/next continue from the page being shown.
		currentPage = arg0;
		updateNavigation(arg0);
		Logger.log("onPageSelected...............................");
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	public void loadCars() {
		if (AppHelper.loggedIn) {
			CarRequester.getInstance().requestCars(AppHelper.loadUser().getMember_id(), "1", "50", handler);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Marks the request as a restart from page 1, then shares the request path with pull-up.
		pullDown = true;
		onPullUpToRefresh(listView);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A restart clears the list, resets to page 1 and allows only pull from start. Otherwise
		// the next page is loaded and only pull from end is allowed during the request.
		if (pullDown) {
			adapter.clearShops();
			loadingMore = false;
			pageNumber = 1;
			listView.setMode(Mode.PULL_FROM_START);
		} else {
			loadingMore = true;
			listView.setMode(Mode.PULL_FROM_END);
		}
		if (AppHelper.location != null) {
			loadShops();
		} else {
			// Without a location no request is sent; RefreshCompleteTask1 is posted after 200 ms
			// instead.
			handler.postDelayed(new RefreshCompleteTask1(this), 200);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions are offset by one, so position 1 opens pager page 0 and position 0 is
		// ignored.
		if (position - 1 >= 0) {
			switchMode(true);
			scrollLayout.setToScreen(position - 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatch is by resultCode, not requestCode. Codes 2, 3 and 6 reload the user's cars;
		// code 25 flags needRefresh and reloads shops from page 1.
		switch (resultCode) {
		case 2:
		case 3:
		case 6:
			loadCars();
			break;
		case 25:
			needRefresh = true;
			pageNumber = 1;
			if (AppHelper.location != null)
				loadShops();
			break;
		default:
			break;
		}
	}

	@Override
	public void onIndexChanged(int position) {
		// Binds the page the pager landed on to the shop at the same index, the service type and,
		// when logged in with cars, the car list. It then loads that shop's services and updates
		// the arrows. The position must be a valid index both among the pager's children and in
		// carShops.
		currentPosition = position;
		NurseHolder1 holder = (NurseHolder1) scrollLayout.getChildAt(position);
		holder.setCarShop(carShops.get(position));
		holder.setService_type(serviceType);
		if (AppHelper.loggedIn && cars != null && cars.size() > 0) {
			holder.setCars(cars);
		}
		holder.setDatas();
		holder.getService(carShops.get(position));
		updateNavigation(position);
	}
}
