/*
 * Fragment showing a paged, pull-to-refresh list of nanny entries fetched through NannyHttpClient,
 * with a "my"/"all" tab pair, a type-filter popup and a search box that leads to a message screen.
 * onCreateView builds the views, picks the tab from AppHelper.loggedIn, starts the first list
 * refresh and requests the type list; replies go to NannyListHandler, which holds this fragment.
 * The pull callbacks share pageIndex, refreshing and loadingMore with that handler, and filterMode
 * plus selectedNannyType decide each request. On resume, or when shown again, a logged-out user on
 * the "my" tab is moved to "all".
 */
package com.galtelix.carwash.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.NannyAdapter;
import com.galtelix.carwash.baimax.BaimaxMessageActivity;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.base.BaseFragment;
import com.galtelix.carwash.bean.NannyType;
import com.galtelix.carwash.http.NannyHttpClient;
import com.galtelix.carwash.login.LoginActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.MessageDialog;
import com.galtelix.carwash.view.NannyTypePopup;
import com.galtelix.carwash.view.ResizeLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 发现页面
 */
public class DiscoverFragment extends BaseFragment implements
		OnItemClickListener, OnRefreshListener2<ListView> {
	private View rootView;
	private TextView titleView;
	private TextView serviceView;
	private TextView messageView;
	private TextView searchButton;
	EditText searchInput;
	private LinearLayout searchBar;
	private ResizeLayout resizeLayout;
	PullToRefreshListView listView;
	TextView myTab;
	TextView allTab;
	RelativeLayout filterLayout;
	TextView filterLabel;
	private ImageView filterArrow;
	ImageView avatarImage;
	private ImageView bannerImage;
	boolean autoRefresh = true;
	RelativeLayout refreshButton;
	NannyAdapter nannyAdapter;
	/**
	 * 1-based page sent with the next request; each refresh resets it to 1.
	 */
	int pageIndex = 1;
	private int pageSize = 20;
	/**
	 * Types for the filter popup; while null or empty, opening the filter requests them again
	 * instead of showing the popup.
	 */
	List<NannyType> nannyTypes;
	NannyTypePopup nannyTypePopup;
	boolean loadingMore;
	boolean refreshing;
	// 1-我的
	// 2-全部
	int filterMode;
	boolean searchFocused;
	private boolean popupShowing;
	/**
	 * When set, the next tap on the filter area only clears this flag instead of opening the
	 * popup.
	 */
	boolean skipNextClick;
	int unusedCount;
	boolean dataLoaded;
	/**
	 * Type sent with list requests and passed to the message screen.
	 */
	NannyType selectedNannyType;
	private Handler handler = new NannyListHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_discover, container,
				false);
		initViews();
		return rootView;
	}

	private void initViews() {
		rootView.findViewById(R.id.left_button).setOnClickListener(this);
		titleView = (TextView) rootView.findViewById(R.id.title_label);
		titleView.setText("发现");
		serviceView = (TextView) rootView.findViewById(R.id.right_button);
		serviceView.setOnClickListener(this);
		serviceView.setVisibility(View.GONE);
		messageView = (TextView) rootView.findViewById(R.id.right_button2);
		messageView.setTextColor(getResources().getColor(R.color.yellowish_p));
		messageView.setText("留言");
		messageView.setOnClickListener(this);
		serviceView.setCompoundDrawables(null, null, null, null);
		serviceView.setText("客服");
		serviceView.setTextColor(getResources().getColor(R.color.yellowish_p));
		rootView.findViewById(R.id.right_button_divider).setVisibility(
				View.GONE);
		searchButton = (TextView) rootView.findViewById(R.id.search_button);
		searchButton.setOnClickListener(this);
		searchInput = (EditText) rootView.findViewById(R.id.search_input);
		searchInput
				.setOnFocusChangeListener(new LoginFocusListener(DiscoverFragment.this));
		searchInput
				.setOnEditorActionListener(new SearchEditorActionListener3(DiscoverFragment.this));
		rootView.findViewById(R.id.clear_text).setOnClickListener(this);
		searchBar = (LinearLayout) rootView.findViewById(R.id.search_bar);

		myTab = (TextView) rootView.findViewById(R.id.tv_my);
		myTab.setOnClickListener(this);
		allTab = (TextView) rootView.findViewById(R.id.tv_all);
		allTab.setOnClickListener(this);

		filterLayout = (RelativeLayout) rootView.findViewById(R.id.fl_filter);
		filterLayout.setOnClickListener(this);
		filterLabel = (TextView) rootView.findViewById(R.id.tv_filter);

		filterArrow = (ImageView) rootView.findViewById(R.id.iv_filter_arrow);
		bannerImage = (ImageView) rootView.findViewById(R.id.iv_banner);
		ViewGroup.LayoutParams params = bannerImage.getLayoutParams();
		int width = BaseApplication.getInstance().getScreenWidth();
		// Banner height is 32/150 of the screen width in integer math: a width of 1080 px gives
		// 230 px.
		params.height = 32 * width / 150;
		bannerImage.setLayoutParams(params);
		resizeLayout = (com.galtelix.carwash.view.ResizeLayout) rootView
				.findViewById(R.id.listview_container);
		LinearLayout group = (LinearLayout) rootView
				.findViewById(R.id.filter_layout);
		params = group.getLayoutParams();
		width = BaseApplication.getInstance().getScreenWidth();
		// Filter row height is 18/150 of the screen width: 1080 px gives 129 px.
		params.height = 18 * width / 150;
		group.setLayoutParams(params);
		resizeLayout = (com.galtelix.carwash.view.ResizeLayout) rootView
				.findViewById(R.id.listview_container);
		// The starting tab follows AppHelper.loggedIn; filterMode 1 ("my") is used only while
		// the flag is set.
		if (AppHelper.loggedIn) {
			selectTab(R.id.tv_my);
			filterMode = 1;
		} else {
			selectTab(R.id.tv_all);
			filterMode = 2;
		}
		refreshButton = (RelativeLayout) rootView
				.findViewById(R.id.refresh_button);
		rootView.findViewById(R.id.refresh_button).setOnClickListener(this);
		avatarImage = (ImageView) rootView.findViewById(R.id.avatar_image);
		resizeLayout
				.setOnSizeChangelistener(new ScaleTypeListener(this));
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.shop_list);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true));
		listView.setMode(Mode.BOTH);
		listView.setShowIndicator(false);
		listView.setOnRefreshListener(this);
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉以刷新");
		listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉以刷新");
		listView.setOnItemClickListener(this);
		nannyAdapter = new NannyAdapter(activity, handler);
		listView.setAdapter(nannyAdapter);
		// Starts the first page load through the pull callbacks and requests the filter types;
		// both requests reply through handler.
		listView.setRefreshing();
		showLoading();
		NannyHttpClient.getInstance().listNannyTypes(handler);
	}

	/**
	 * Styles the tab whose id is given as selected and the other as unselected; an id matching
	 * neither leaves both unselected.
	 */
	void selectTab(int resId) {
		myTab.setBackgroundResource(resId == R.id.tv_my ? R.drawable.base_button_disable
				: R.drawable.bg_select_left4);
		myTab.setTextColor(resId == R.id.tv_my ? getResources().getColor(
				R.color.white) : getResources().getColor(R.color.yellowish_p));
		allTab.setTextColor(resId == R.id.tv_all ? getResources().getColor(
				R.color.white) : getResources().getColor(R.color.yellowish_p));
		allTab.setBackgroundResource(resId == R.id.tv_all ? R.drawable.bg_select_right3
				: R.drawable.bg_select_right4);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down reuses the pull-up path with refreshing set, so it empties the adapter and
		// restarts at page 1.
		refreshing = true;
		onPullUpToRefresh(listView);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// While a request runs, only the pull direction in use stays enabled.
		if (refreshing) {
			nannyAdapter.clearNannies();
			loadingMore = false;
			pageIndex = 1;
			listView.setMode(Mode.PULL_FROM_START);
		} else {
			loadingMore = true;
			listView.setMode(Mode.PULL_FROM_END);
		}
		// A missing type is sent as "0". Mode 1 sends the member id in both user slots; mode 2
		// leaves the first empty and fills the second only when loggedIn is set. Any other
		// filterMode sends nothing.
		switch (filterMode) {
		// Mode 1 calls AppHelper.loadUser() twice and relies on it returning a user; the tabs
		// enter mode 1 only while loggedIn is set.
		case 1:
			NannyHttpClient.getInstance().listNannies(
					selectedNannyType == null ? "0" : selectedNannyType
							.getType_id(), AppHelper.loadUser().getMember_id(),
					AppHelper.loadUser().getMember_id(), "" + pageIndex,
					"" + pageSize, handler);
			break;
		case 2:
			NannyHttpClient.getInstance().listNannies(
					selectedNannyType == null ? "0" : selectedNannyType
							.getType_id(),
					"",
					AppHelper.loggedIn ? AppHelper.loadUser().getMember_id()
							: "", "" + pageIndex, "" + pageSize, handler);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hidden fragments are skipped here; onHiddenChanged covers them when they are shown
		// again.
		if (!isHidden()) {
			resetToAllTab();
		}
	}

	/**
	 * Leaves the "my" tab for "all" and reloads only when that tab is active while loggedIn is
	 * false; otherwise does nothing.
	 */
	private void resetToAllTab() {
		if (!AppHelper.loggedIn && filterMode == 1) {
			selectTab(R.id.tv_all);
			filterMode = 2;
			if (listView != null) {
				listView.setRefreshing();
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			resetToAllTab();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (filterMode == 1) {
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 64 is the request code used to open BaimaxMessageActivity; the list reloads only if its
		// result sets "ask" to true.
		switch (requestCode) {
		case 64:
			if (data != null && data.getBooleanExtra("ask", false)) {
				listView.setRefreshing();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Any click returns without acting while AppHelper.isWithinDebounce(500L) is true.
		if (AppHelper.isWithinDebounce(500L)) {
			return;
		}
		switch (v.getId()) {
		case R.id.left_button:
			hideKeyboard();
			break;
		case R.id.right_button:
			MessageDialog dialog = new MessageDialog(activity);
			// Both button listeners receive the dialog as well as this fragment.
			dialog.showDialog("客服电话", "400-000-0000", true, "确定",
					new HotlineDialClick(this, dialog), "取消",
					new CloseWindowClick(this, dialog));
			hideKeyboard();
			break;
		case R.id.tv_my:
			// Without loggedIn the tab is not switched; LoginActivity opens with source 2 under
			// request code 6.
			if (!AppHelper.loggedIn) {
				Bundle extras = new Bundle();
				extras.putInt("source", 2);
				activity.openActivityWithExtras(LoginActivity.class, false,
						extras, 6);
				return;
			}
			// filterMode is set before setRefreshing, whose callback reads it to build the
			// request; the filter area is also reset to its unchecked look.
			selectTab(v.getId());
			filterMode = 1;
			setFilterChecked(false);
			Logger.logError("click tv_my");
			listView.setRefreshing();
			break;
		case R.id.tv_all:
			selectTab(v.getId());
			filterMode = 2;
			listView.setRefreshing();
			setFilterChecked(false);
			Logger.logError("click tv_all");
			hideKeyboard();
			break;
		case R.id.refresh_button:
			listView.setRefreshing();
			break;
		case R.id.fl_filter:
			// A pending skipNextClick swallows exactly one tap; otherwise the popup opens, the
			// filter area turns checked and the keyboard hides.
			if (skipNextClick) {
				skipNextClick = false;
			} else {
				showNannyTypePopup();
				setFilterChecked(true);
				hideKeyboard();
			}
			break;
		case R.id.search_input:
			if (!AppHelper.loggedIn) {
				Bundle extras = new Bundle();
				extras.putInt("source", 2);
				activity.openActivityWithExtras(LoginActivity.class, false,
						extras, 6);
			}
			break;
		case R.id.clear_text:
		// Both ids lead to the message screen under request code 64, which onActivityResult
		// watches; a logged-out user gets the login screen instead and nothing else happens.
		case R.id.right_button2:
			if (!AppHelper.loggedIn) {
				Bundle extras = new Bundle();
				extras.putInt("source", 2);
				activity.openActivityWithExtras(LoginActivity.class, false,
						extras, 6);
				return;
			}
			Bundle extras = new Bundle();
			// selectedNannyType may be null here; the search text goes as "content" only when
			// non-empty.
			extras.putSerializable("selectNannyType", selectedNannyType);
			if (!StringUtils.isEmpty(searchInput.getText().toString())) {
				extras.putString("content", searchInput.getText().toString());
			}
			activity.openActivityWithExtras(BaimaxMessageActivity.class, false,
					extras, 64);
			break;
		default:
			break;
		}
	}

	/**
	 * true gives the filter area the checked background, a white label and the selected arrow;
	 * false restores the unchecked look.
	 */
	void setFilterChecked(boolean checked) {
		filterLayout
				.setBackgroundResource(checked ? R.drawable.base_yellowish_bt
						: R.drawable.tab_bt_item2);
		filterLabel.setTextColor(checked ? getResources().getColor(
				R.color.white) : getResources().getColor(R.color.yellowish_p));
		filterArrow.setImageResource(checked ? R.drawable.icon_cr_s
				: R.drawable.icon_cr_n);
	}

	public void hideKeyboard() {
		View view = activity.getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	private void showNannyTypePopup() {
		// types not loaded yet: request them instead of showing the popup
		if (nannyTypes == null || nannyTypes.isEmpty()) {
			NannyHttpClient.getInstance().listNannyTypes(handler);
			showLoading();
			return;
		}
		// Built once with the type list available at that moment and reused for later taps;
		// outside touches are allowed and the popup takes focus.
		if (nannyTypePopup == null) {
			nannyTypePopup = new NannyTypePopup(activity,
					new NannyTypeItemClick(this), nannyTypes);
			nannyTypePopup.setOutsideTouchable(true);
			nannyTypePopup.setFocusable(true);
			nannyTypePopup.setTouchInterceptor(new TypeWindowTouchListener(this));
			// With touch-modal off, touches outside the popup pass to the windows behind it.
			setTouchModal(nannyTypePopup, false);
			nannyTypePopup.setOnDismissListener(new FilterDismissListener(this));
		}
		nannyTypePopup.showAsDropDown(rootView.findViewById(R.id.filter_layout));
		popupShowing = true;
	}

	// PopupWindow.setTouchModal is hidden, so it is called by reflection
	public void setTouchModal(PopupWindow pw, boolean touchModal) {
		// A null popup is ignored; any failure to find or invoke the method is caught and printed,
		// leaving the popup unchanged.
		Method method;
		try {
			if (pw != null) {
				method = PopupWindow.class.getDeclaredMethod(
						"setTouchModal", new Class[] { Boolean.TYPE });
				method.setAccessible(true);
				method.invoke(pw, new Object[] { Boolean.valueOf(touchModal) });
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts a list reload through the pull callbacks, keeping the current tab and type.
	 */
	public void refresh() {
		listView.setRefreshing();
	}
}
