/*
 * Main tabbed screen: the bottom bar's tab views pick one of four fragments kept in the fragment
 * manager under tags made from the tab view id, and showTab creates a missing one, hides the rest
 * and shows it. The intent's type extra chooses the first tab at creation and can switch to the
 * service tab on a new intent. While resumed with a logged-in user it sends message 111 to its own
 * handler and requests messages, and onPause removes 111. A broadcast receiver is registered in
 * onCreate and unregistered in onDestroy. Results from child screens refresh the home, message or
 * service fragments.
 */
package com.galtelix.carwash.main;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.base.BaseFragmentActivity;
import com.galtelix.carwash.bean.Nanny;
import com.galtelix.carwash.bean.Promotion;
import com.galtelix.carwash.bean.Update;
import com.galtelix.carwash.http.ApiClient;
import com.galtelix.carwash.http.NannyHttpClient;
import com.galtelix.carwash.message.MessageCenterActivity;
import com.galtelix.carwash.update.UpdateManager;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.view.Toaster;

import java.util.List;

public class HomeActivity extends BaseFragmentActivity {

	/**
	 * Tab requested by the intent's type extra; -1 when the extra is absent.
	 */
	private int tabType;
	private LinearLayout homeTab;
	private LinearLayout orderTab;
	private LinearLayout messageTab;
	private TextView homeText;
	private TextView orderText;
	private TextView messageText;
	private TextView profileText;
	private TextView serviceText;
	private ImageView homeIcon;
	private ImageView orderIcon;
	private ImageView messageIcon;
	private ImageView profileIcon;
	private ImageView serviceIcon;

	public View bottomBar;
	/**
	 * handleBack sets this and posts ResetFlagRunnable with a 2000 ms delay; a back press while it
	 * is set finishes all activities.
	 */
	boolean exitPending;
	/**
	 * True when the chosen city's name differs from the located city name; computed in the result
	 * for code 43 and copied into HomeFragment.
	 */
	public boolean cityChanged;
	boolean cityRequested;
	Promotion promotion;
	boolean loading;

	TextView nannyTip;
	/**
	 * hideNannyPanel clears this together with hiding nannyTip; the service tab click refreshes
	 * the service fragment only when both are set.
	 */
	Nanny selectedNanny;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_layout);
		tabType = getIntent().getIntExtra("type", -1);
		savedItems.add(AppHelper.updateInfo);
		// On recreation the update info is read back from the bundle under key "0", replacing
		// whatever the static field held.
		if (savedInstanceState != null) {
			AppHelper.updateInfo = (Update) savedInstanceState.getSerializable("0");
		}
		bindViews();
		// Type 1 opens the message tab and type 2 the service tab, both only when loggedIn is
		// set; anything else, including a missing extra (-1), shows home.
		if (tabType == 1 && AppHelper.loggedIn) {
			showTab(R.id.tab_message);
			openActivity(MessageCenterActivity.class, false);
		} else if (tabType == 2 && AppHelper.loggedIn) {
			showTab(R.id.tab_service);
			// Delayed by 500 ms because commitAllowingStateLoss in showTab only schedules the
			// transaction, so the service fragment may not be attached yet.
			handler.postDelayed(new NannyRefreshRunnable(this), 500);
		} else {
			showTab(R.id.tab_home);
		}

		// A download is prepared only when the known update's version code is higher than the
		// installed one, e.g. installed 12 and update 13; equal codes do nothing.
		if (AppHelper.updateInfo != null && BaseApplication.getInstance().getVersionCode() < AppHelper.updateInfo.getVersion_code()) {
			new UpdateManager(this).prepareDownload();
		}

		setClassNameListener(new ActivityCloseListener(this));

		// 注册消息广播接收器
		IntentFilter intentFilter = new IntentFilter("com.galtelix.carwash.message");
		registerReceiver(messageReceiver, intentFilter);
		// The unread flag is stored per member under "newmessage" plus the member id; passing -1
		// as from shows the badge without writing the flag again.
		if (AppHelper.loggedIn && AppHelper.loadUser() != null
				&& BaseApplication.getInstance().getSettings().getBoolean("newmessage" + AppHelper.loadUser().getMember_id(), false)) {
			setMessageBadge(true, -1);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		tabType = intent.getIntExtra("type", -1);
		// Unlike onCreate, a new intent switches tabs only for type 2; any other type keeps the
		// tab currently shown.
		if (tabType == 2 && AppHelper.loggedIn) {
			showTab(R.id.tab_service);
			handler.postDelayed(new NannyRefreshTask(this), 500);
		}
		super.onNewIntent(intent);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.logError("homeactivity startLocate");

		if (AppHelper.loggedIn && AppHelper.loadUser() != null) {
			// What message 111 does is up to HomeActivityHandler; it is removed in onPause and
			// whenever no user is logged in.
			handler.sendEmptyMessage(111);
		} else {
			handler.removeMessages(111);
			nannyTip.setVisibility(View.GONE);
			setMessageBadge(false, 0);
		}

		Fragment fragment = getSupportFragmentManager().findFragmentByTag(R.id.tab_service + "");
		if (fragment != null && fragment instanceof DiscoverFragment && AppHelper.loggedIn) {
			// On resume the service fragment refreshes only when the application's counter equals
			// 1.
			if (BaseApplication.getInstance().counter == 1) {
				((DiscoverFragment) fragment).refresh();
			}
		}

		// Skipped while loading is true, so resuming does not start another message request at
		// that point.
		if (AppHelper.loggedIn && AppHelper.loadUser() != null && !loading) {
			ApiClient.getInstance().getMessages(AppHelper.loadUser().getMember_id(), "0", "0", handler);
		}

		// App config is requested whenever the static field is still null; the reply goes to the
		// application's UI handler, not this activity's.
		if (AppHelper.appConfig == null) {
			ApiClient.getInstance().getAppConfig(BaseApplication.getInstance().uiHandler);
		}
	}

	/**
	 * Requires a stored user, since loadUser() is dereferenced without a null check.
	 */
	public void refreshMemberInfo() {
		NannyHttpClient.getInstance().getUnreadCount(AppHelper.loadUser().getMember_id(), handler);
	}

	private void bindViews() {
		homeTab = (LinearLayout) findViewById(R.id.tab_home);
		homeTab.setOnClickListener(this);
		orderTab = (LinearLayout) findViewById(R.id.tab_order);
		orderTab.setOnClickListener(this);
		messageTab = (LinearLayout) findViewById(R.id.tab_message);
		messageTab.setOnClickListener(this);

		findViewById(R.id.tab_service).setOnClickListener(this);
		findViewById(R.id.tab_profile).setOnClickListener(this);

		homeText = (TextView) findViewById(R.id.tv_home);
		orderText = (TextView) findViewById(R.id.tv_order);
		messageText = (TextView) findViewById(R.id.tv_message);
		profileText = (TextView) findViewById(R.id.tv_profile);
		nannyTip = (TextView) findViewById(R.id.nanny_tip);
		serviceText = (TextView) findViewById(R.id.tv_service);

		homeIcon = (ImageView) findViewById(R.id.iv_home);
		orderIcon = (ImageView) findViewById(R.id.iv_order);
		serviceIcon = (ImageView) findViewById(R.id.iv_service);
		messageIcon = (ImageView) findViewById(R.id.iv_message);
		profileIcon = (ImageView) findViewById(R.id.iv_profile);

		bottomBar = findViewById(R.id.tabs);
	}

	/**
	 * Fragments are found by the tab id as a string tag, so each tab's fragment is created once
	 * and reused. An id with no case, such as tab_order, finds no fragment and returns before
	 * committing, after the tab colors have already changed.
	 */
	public void showTab(int tab) {
		updateTabColors(tab);
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentByTag(tab + "");
		FragmentTransaction trans = fm.beginTransaction();
		switch (tab) {
		case R.id.tab_home:
			if (fragment == null) {
				fragment = new HomeFragment();
				trans.add(R.id.root_content, fragment, tab + "");
			}
			break;

		case R.id.tab_service:
			if (fragment == null) {
				fragment = new DiscoverFragment();
				trans.add(R.id.root_content, fragment, tab + "");
			}
			break;

		case R.id.tab_profile:
			if(fragment == null) {
				fragment = new ActivityFragment();
				trans.add(R.id.root_content, fragment, tab + "");
			}
			break;

		case R.id.tab_message:
			if (fragment == null) {
				fragment = new MyFragment();
				trans.add(R.id.root_content, fragment, tab + "");
			}
			// The promotion is handed to MyFragment each time the message tab is shown, whether
			// the fragment is new or reused.
			if (promotion != null && fragment instanceof MyFragment) {
				((MyFragment) fragment).setPromotion(promotion);
			}
			break;

		default:
			break;
		}
		if (fragment == null) {
			return;
		}
		List<Fragment> fragments = fm.getFragments();
		// Every other fragment in the manager is hidden, so only the chosen tab's fragment stays
		// visible after the commit.
		for (int i = 0; fragments != null && i < fragments.size(); i++) {
			if (fragment != fragments.get(i)) {
				trans.hide(fragments.get(i));
			}
		}
		// commitAllowingStateLoss lets the switch run even after state has been saved, at the cost
		// of the change being lost if the activity is restored.
		trans.show(fragment).commitAllowingStateLoss();
	}

	private void updateTabColors(int tab) {
		// Each of the five tabs gets orange text and its pressed icon when its id matches, and
		// black text with its normal icon otherwise.
		homeText.setTextColor(R.id.tab_home == tab ? getResources().getColor(R.color.font_orange) : getResources().getColor(R.color.font_black));
		homeIcon.setImageResource(R.id.tab_home == tab ? R.drawable.tab_homepage_pressed : R.drawable.tab_homepage_normal);
		orderText.setTextColor(R.id.tab_order == tab ? getResources().getColor(R.color.font_orange) : getResources().getColor(R.color.font_black));
		orderIcon.setImageResource(R.id.tab_order == tab ? R.drawable.tab_order_pressed : R.drawable.tab_order_normal);
		profileText.setTextColor(R.id.tab_profile == tab ? getResources().getColor(R.color.font_orange) : getResources().getColor(R.color.font_black));
		profileIcon.setImageResource(R.id.tab_profile == tab ? R.drawable.tab_personal : R.drawable.tab_personal_normal);
		messageText.setTextColor(R.id.tab_message == tab ? getResources().getColor(R.color.font_orange) : getResources().getColor(R.color.font_black));
		messageIcon.setImageResource(R.id.tab_message == tab ? R.drawable.tab_more_pressed : R.drawable.tab_more_normal);
		serviceText.setTextColor(R.id.tab_service == tab ? getResources().getColor(R.color.font_orange) : getResources().getColor(R.color.font_black));
		serviceIcon.setImageResource(R.id.tab_service == tab ? R.drawable.tab_service_pressed : R.drawable.tab_service_normal);
	}

	@Override
	public void onClick(View view) {
		if (AppHelper.isWithinDebounce(500)) {
			return;
		}
		switch (view.getId()) {
		case R.id.tab_home:
			showTab(view.getId());
			break;

		case R.id.tab_order:
			showTab(view.getId());
			// Switching to the order tab also hides the nanny tip and clears the selected nanny.
			hideNannyPanel();
			break;

		case R.id.tab_service:
			showTab(view.getId());
			if (selectedNanny != null && nannyTip.getVisibility() == View.VISIBLE) {
				hideNannyPanel();
				refreshServiceFragment();
			}
			break;

		case R.id.tab_profile:
			showTab(view.getId());
			break;

		case R.id.tab_message:
			showTab(view.getId());
			break;

		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeMessages(111);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(messageReceiver);
	}

	@Override
	public void onBackPressed() {
		handleBack();
	}

	private void handleBack() {
		if (exitPending) {
			Toaster.cancel();
			BaseApplication.getInstance().finishAll();
		} else {
			exitPending = true;
			Toaster.show(this, "再按一次退出程序", Toast.LENGTH_SHORT);
			// The new Handler is created on the main thread; the 2000 ms delay is the window in
			// which a second back press exits.
			new Handler().postDelayed(new ResetFlagRunnable(this), 2000);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode rather than requestCode, so the code each child screen returns
		// selects the reaction.
		switch (resultCode) {
		case 1:
			// Home recommendations are requested again only when the result reports an order with
			// service_type 5.
			if (data != null && data.getBooleanExtra("order", false) && data.getIntExtra("service_type", -1) == 5) {
				Fragment fragment = getSupportFragmentManager().findFragmentByTag(R.id.tab_home + "");
				if (fragment != null && fragment instanceof HomeFragment) {
					((HomeFragment) fragment).requestRecommend();
				}
			}
			break;

		case 6:
			// The message tab's fragment is refreshed only for results whose source extra is 3.
			if (data != null && data.getIntExtra("source", -1) == 3) {
				Fragment fragment = getSupportFragmentManager().findFragmentByTag(R.id.tab_message + "");
				if (fragment != null && fragment instanceof MyFragment) {
					((MyFragment) fragment).refresh();
				}
			}
			break;

		case 43: // 按当前城市重置首页状态
			// For a chosen city the home fragment learns whether it differs from the located one,
			// gets new weather and city name, and has skipNextRefresh set, recommendPage reset to
			// 1 and its three cache flags cleared so the next load fetches fresh data.
			cityRequested = false;
			if (AppHelper.city != null) {
				cityChanged = !AppHelper.city.getCity_name().equals(AppHelper.location.city);
				Fragment fragment = getSupportFragmentManager().findFragmentByTag(R.id.tab_home + "");
				if (fragment != null && fragment instanceof HomeFragment) {
					HomeFragment homeFragment = (HomeFragment) fragment;
					homeFragment.cityChanged = cityChanged;
					updateCity(AppHelper.city.getCity_name());
					setCityInFragment(AppHelper.city.getCity_name());
					homeFragment.skipNextRefresh = true;
					homeFragment.recommendPage = 1;
					homeFragment.shopsFromCache = false;
					homeFragment.adsFromCache = false;
					homeFragment.servicesFromCache = false;
				}
			}
			getSupportFragmentManager().findFragmentByTag(R.id.tab_home + "");
			break;
			
		case 54:
			if (AppHelper.loggedIn) {
				if (AppHelper.loadUser() != null) {

				}
			}
			break;

		case 64:
			if (data != null && data.getBooleanExtra("ask", false)) {
				// The service tab is refreshed only when the result carries ask set to true.
				refreshServiceFragment();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Refreshes the service tab's fragment if it has been created; does nothing otherwise.
	 */
	final void refreshServiceFragment() {
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(R.id.tab_service + "");
		if (fragment != null && fragment instanceof DiscoverFragment) {
			((DiscoverFragment) fragment).refresh();
		}
	}

	public void hideNannyPanel() {
		nannyTip.setVisibility(View.GONE);
		selectedNanny = null;
	}

	private void setCityInFragment(final String cityName) {
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(R.id.tab_home + "");
		if (fragment != null && fragment instanceof HomeFragment) {
			HomeFragment homeFragment = (HomeFragment) fragment;
			homeFragment.setCityName(cityName);
		}
	}

	public void updateCity(final String cityName) {
		// Only the weather is refreshed here; setCityInFragment passes the city name separately.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(R.id.tab_home + "");
		if (fragment != null && fragment instanceof HomeFragment) {
			HomeFragment homeFragment = (HomeFragment) fragment;
			homeFragment.refreshWeather(cityName);
		}
	}

	public View getBottomBar() {
		return bottomBar;
	}

	/**
	 * Sets the bar's visibility and MyFragment's loading state from show; only when from is 1 and
	 * a user is logged in is the flag saved under "newmessage" plus member id, which onCreate
	 * reads back.
	 */
	public void setMessageBadge(boolean show, int from) {
		bottomBar.setVisibility(show ? View.VISIBLE : View.GONE);
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(R.id.tab_message + "");
		if (fragment != null && fragment instanceof MyFragment) {
			((MyFragment) fragment).setLoading(show);
		}
		if (from == 1 && AppHelper.loggedIn && AppHelper.loadUser() != null) {
			BaseApplication.getInstance().getSettings().edit().putBoolean("newmessage" + AppHelper.loadUser().getMember_id(), show).commit();
		}
	}

	/**
	 * Field initializers run before onCreate, so the receiver and handler exist when onCreate
	 * registers the receiver and posts to the handler.
	 */
	private BroadcastReceiver messageReceiver = new MessageReceiver(this);
	Handler handler = new HomeActivityHandler(this);

}
