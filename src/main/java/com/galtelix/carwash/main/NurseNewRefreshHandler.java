/*
 * Applies shop and car replies to the NurseActivityNew screen. That screen shows shops both in a
 * ViewPager backed by a CarShopPagerAdapter (navigator) and in a pull-to-refresh list backed by
 * shopAdapter. handleMessage stops the indicators, clears pageLoading and maps codes 4 and 11 to
 * results 0 (shops) and 1 (cars). For shops, the loadingMore and pullingDown flags choose the
 * path. A first load for a logged-in user requests cars and leaves the existing pager to the car
 * result. A paging load rebuilds the pager and the list together. Both flags are reset after every
 * result.
 */
package com.galtelix.carwash.main;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.galtelix.carwash.adapter.CarShopPagerAdapter;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.http.CarRequester;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.MessageDispatchHandler;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.Toaster;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

class NurseNewRefreshHandler extends MessageDispatchHandler {
	final NurseActivityNew activity;

	NurseNewRefreshHandler(NurseActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every message hides loading and marks the page load finished, whether or not it is
		// dispatched.
		activity.hideLoading();
		// The spinner is completed here, before dispatch, because handleResult clears these flags
		// at its end.
		if (activity.loadingMore || activity.pullingDown) {
			activity.listView.onRefreshComplete();
		}
		activity.pageLoading = false;
		switch (msg.what) {
		case 4:
			dispatch(msg, 0);
			break;
		case 11:
			dispatch(msg, 1);
		default:
			break;
		}
	}

	@Override
	public void handleResult(Message msg, int what) {
		switch (what) {
		case 0: {
			@SuppressWarnings("unchecked")
			final List<CarShop> shops = (List<CarShop>) msg.obj;

			// With neither flag set, this is a first load or search reply, so only the pager is
			// filled and the list view is left alone.
			if (!activity.loadingMore && !activity.pullingDown) {
				if (shops != null && shops.size() > 0) {
					activity.shops = shops;
					// pageNo advances only on a non-empty page.
					activity.pageNo++;

					// When pending is set, it is cleared once and the current pager, if any, drops
					// its cars before new cars are requested or a new pager is built.
					if (activity.pending) {
						activity.pending = false;
						if (activity.navigator != null) {
							activity.navigator.clearCars();
						}
					}

					// With loggedIn set, the pager is not rebuilt here, and cars are requested
					// for the member.
					if (AppHelper.loggedIn) {
						activity.showLoading();
						CarRequester.getInstance().requestCars(
								AppHelper.loadUser().getMember_id(), "1", "50",
								activity.handler);
					} else {
						activity.clearFragments();
						activity.navigator = new CarShopPagerAdapter(
								activity.getSupportFragmentManager(), activity);
						activity.navigator.setPageType(activity.serviceType);
						activity.navigator.setCarShops(activity.shops);
						// Every new adapter is given source as its tab mode, because the adapter is
						// replaced on each load.
						activity.navigator.setTabMode(activity.source);
						activity.viewPager.setAdapter(activity.navigator);
						activity.updatePageControls(0);
					}
					activity.viewPager.setVisibility(View.VISIBLE);
					activity.emptyLayout.setVisibility(View.GONE);
				} else {
					// An empty first load resets the page controls to 0 and shows the empty layout
					// in place of the pager.
					activity.updatePageControls(0);
					activity.viewPager.setVisibility(View.GONE);
					activity.emptyLayout.setVisibility(View.VISIBLE);
				}
			} else {
				// On a paging reply, shops are appended (load-more) or replaced (pull-down), and
				// then both the pager and the list adapter are rebuilt from the whole list.
				if (shops != null && shops.size() > 0) {
					activity.emptyImage.setVisibility(View.GONE);
					activity.listView.setVisibility(View.VISIBLE);
					if (activity.loadingMore)
						activity.shops.addAll(shops);
					if (activity.pullingDown)
						activity.shops = shops;

					activity.pageNo++;

					activity.clearFragments();
					activity.navigator = new CarShopPagerAdapter(
							activity.getSupportFragmentManager(), activity);
					activity.navigator.setPageType(activity.serviceType);
					activity.navigator.setCarShops(activity.shops);
					activity.navigator.setTabMode(activity.source);
					// Cars kept from an earlier car result are reattached, because each rebuild
					// starts from a fresh adapter.
					if (activity.cars != null)
						activity.navigator.setCars(activity.cars);
					activity.viewPager.setAdapter(activity.navigator);

					activity.shopAdapter.setShops(activity.shops);
					// Once the list holds the first new shop's total count, only pull-from-start
					// stays on. For example, a total of 30 with 30 listed turns off pulling up,
					// while 20 listed keeps both ends.
					if (activity.shopAdapter.getCount() > 0
							&& activity.shopAdapter.getShop(0) != null
							&& shops.get(0).getTotal_counts() <= activity.shopAdapter
									.getCount()) {
						activity.listView.setMode(Mode.PULL_FROM_START);
					} else {
						activity.listView.setMode(Mode.BOTH);
					}

					activity.viewPager.setVisibility(View.VISIBLE);
					// Load-more keeps the pager and controls on currentPage. Pull-down returns
					// both to page 0.
					if (activity.loadingMore) {
						activity.updatePageControls(activity.currentPage);
						activity.viewPager.setCurrentItem(activity.currentPage);
					} else {
						activity.updatePageControls(0);
						activity.viewPager.setCurrentItem(0);
					}
					activity.emptyLayout.setVisibility(View.GONE);
				} else {
					// If shops are already listed, an empty paging reply only shows a toast. If
					// none are listed, the fragments and shops are cleared and the empty layout is
					// shown. A set searchKeyword also shows a no-result toast; otherwise the empty
					// image replaces the list.
					if (activity.shopAdapter.getCount() > 0) {
						Toaster.show(activity.activity, "没有更多车场了",
								Toast.LENGTH_SHORT);
					} else {
						if (!StringUtils.isEmpty(activity.searchKeyword)) {
							Toaster.show(activity.activity, "没有搜索到车场",
									Toast.LENGTH_SHORT);
						} else {
							activity.emptyImage.setVisibility(View.VISIBLE);
							activity.listView.setVisibility(View.GONE);
						}
						activity.clearFragments();
						activity.shops.clear();
						activity.updatePageControls(0);
						activity.viewPager.setVisibility(View.GONE);
						activity.emptyLayout.setVisibility(View.VISIBLE);
					}
				}
			}

		}
			break;
		case 1:
			// The car list is stored even when null or empty, so the next paging rebuild
			// reattaches whatever the last car reply held.
			activity.cars = (List) msg.obj;
			// A pager that does not hold the current shops is handed them. Cars are applied only
			// when the list is not null or empty.
			if (activity.navigator != null && activity.navigator.getCount() != activity.shops.size()) {
				activity.navigator.setCarShops(activity.shops);
				activity.updatePageControls(0);
			}
			if (activity.cars != null && activity.cars.size() > 0) {
				if (activity.navigator != null) {
					activity.navigator.setCars(activity.cars);
				}
			}
			break;
		default:
			break;
		}

		// The flags are reset after every result, so each paging request has to set its flag again
		// before its reply arrives.
		activity.loadingMore = false;
		activity.pullingDown = false;
	}
}
