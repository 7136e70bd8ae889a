/*
 * Applies shop and car replies to the NurseActivity screen. That screen shows shops in a ViewPager
 * through a CarShopPagerAdapter (navigator) and in a pull-to-refresh list through shopAdapter.
 * handleMessage hides loading, completes any refresh, clears pageLoading and maps codes 4 and 11
 * to results 0 (shops) and 1 (cars). For a logged-in user, the first shop load only stores shops
 * and requests cars, and the car result then builds or updates the pager, so results 0 and 1 are
 * expected in that order. loadMore and pullDown select the paging path and are cleared after every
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

class NurseRefreshHandler extends MessageDispatchHandler {
	final NurseActivity activity;

	NurseRefreshHandler(NurseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.hideLoading();

		if (activity.loadMore || activity.pullDown) {
			// 将界面恢复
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

			// With neither flag set, this is a first load or search reply: the pager is prepared
			// and the list view is left untouched.
			if (!activity.loadMore && !activity.pullDown) {
				if (shops != null && shops.size() > 0) {
					activity.shops = shops;
					
					// If more than one shop arrives while pendingRequest is set,
					// setListMode(false) is called once and the flag is cleared. Otherwise, unless
					// serviceType is 4, the switch button text is emptied.
					if (shops.size() > 1 && activity.pendingRequest) {
						activity.pendingRequest = false;
						activity.setListMode(false);
					} else if (activity.serviceType != 4) {
						activity.switchButton.setText("");
					}
															
					activity.pageNo++;

					// When isLoading is set, it is cleared once and the current pager, if any,
					// drops its cars before new cars are requested or a new pager is made.
					if (activity.isLoading) {
						activity.isLoading = false;
						if (activity.navigator != null) {
							activity.navigator.clearCars();
						}
					}

					// With loggedIn set, the pager is built later, when the car reply arrives as
					// result 1. Otherwise it is built here without cars.
					if (AppHelper.loggedIn) {
						activity.showLoading();
						CarRequester.getInstance().requestCars(
								AppHelper.loadUser().getMember_id(), "1", "50",
								activity.handler);
					} else {
						activity.removeFragments();
						
						activity.navigator = new CarShopPagerAdapter(
								activity.getSupportFragmentManager(),
								activity);
						activity.navigator.setPageType(activity.serviceType);
						activity.navigator.setCarShops(activity.shops);
						activity.viewPager.setAdapter(activity.navigator);
						activity.updatePageButtons(0);
					}
					activity.viewPager.setVisibility(View.VISIBLE);
					activity.emptyLayout.setVisibility(View.GONE);
				} else {
					// An empty first load resets the page buttons to 0 and shows the empty layout
					// in place of the pager.
					activity.updatePageButtons(0);
					activity.viewPager.setVisibility(View.GONE);
					activity.emptyLayout.setVisibility(View.VISIBLE);
				}
			} else {
				// On a paging reply, shops are appended (loadMore) or replaced (pullDown), and
				// then both the pager and the list are rebuilt from the whole list, reattaching
				// any stored cars.
				if (shops != null && shops.size() > 0) {
					activity.emptyImage.setVisibility(View.GONE);
					activity.listView.setVisibility(View.VISIBLE);
					if (activity.loadMore)
						activity.shops.addAll(shops);
					if (activity.pullDown)
						activity.shops = shops;
					
					activity.pageNo++;

					activity.removeFragments();
					activity.navigator = new CarShopPagerAdapter(
							activity.getSupportFragmentManager(), activity);
					activity.navigator.setPageType(activity.serviceType);
					activity.navigator.setCarShops(activity.shops);
					if (activity.cars != null)
						activity.navigator.setCars(activity.cars);
					activity.viewPager.setAdapter(activity.navigator);

					// The list adapter is emptied and refilled with all of shops, so it mirrors
					// the full list rather than receiving only the new page.
					activity.shopAdapter.clearShops();
					activity.shopAdapter.addShops(activity.shops);
					// With a first-shop total of 12 and 12 shops listed, only pull-from-start
					// remains. With 10 listed, both ends stay enabled so another page can be
					// pulled.
					if (activity.shopAdapter.getCount() > 0
							&& activity.shopAdapter.getShop(0) != null
							&& shops.get(0).getTotal_counts() <= activity.shopAdapter.getCount()) {
						activity.listView
								.setMode(Mode.PULL_FROM_START);
					} else {
						activity.listView.setMode(Mode.BOTH);
					}

					activity.viewPager.setVisibility(View.VISIBLE);
					if (activity.loadMore) {
						activity.updatePageButtons(activity.currentPage);
						activity.viewPager
								.setCurrentItem(activity.currentPage);
					} else {
						activity.updatePageButtons(0);
						activity.viewPager.setCurrentItem(0);
					}
					activity.emptyLayout.setVisibility(View.GONE);
				} else {
					// If shops are already listed, an empty paging reply only shows a toast. If
					// none are listed, the fragments and shops are cleared and the empty layout is
					// shown, with a search toast when keyword is set or the empty image otherwise.
					if (activity.shopAdapter.getCount() > 0) {
						Toaster.show(activity.activity, "没有更多车场了",
								Toast.LENGTH_SHORT);
					} else {
						if (!StringUtils.isEmpty(activity.keyword)) {
							Toaster.show(activity.activity, "没有搜索到车场",
									Toast.LENGTH_SHORT);
						} else {
							activity.emptyImage.setVisibility(View.VISIBLE);
							activity.listView.setVisibility(View.GONE);
						}
						activity.removeFragments();
						activity.shops.clear();
						activity.updatePageButtons(0);
						activity.viewPager.setVisibility(View.GONE);
						activity.emptyLayout.setVisibility(View.VISIBLE);
					}
				}
			}

		}
			break;
		case 1:
			// When cars arrive, an existing pager receives them and its buttons return to page 0.
			// If there is no pager yet, one is built with both the shops and the cars.
			activity.cars = (List) msg.obj;
			if (activity.cars != null && activity.cars.size() > 0) {
				if (activity.navigator != null) {
					activity.navigator.setCars(activity.cars);
					activity.updatePageButtons(0);
				} else {
					activity.removeFragments();
					activity.navigator = new CarShopPagerAdapter(
							activity.getSupportFragmentManager(), activity);
					activity.navigator.setPageType(activity.serviceType);
					activity.navigator.setCarShops(activity.shops);
					activity.navigator.setCars(activity.cars);
					activity.viewPager.setAdapter(activity.navigator);
					activity.updatePageButtons(0);
				}
			} else {
				
				// With no cars, the pager is rebuilt even if one exists, so cars from an earlier
				// reply are no longer shown.
				activity.removeFragments();
				
				activity.navigator = new CarShopPagerAdapter(
						activity.getSupportFragmentManager(), activity);
				activity.navigator.setPageType(activity.serviceType);
				activity.navigator.setCarShops(activity.shops);
				activity.viewPager.setAdapter(activity.navigator);
				
				activity.updatePageButtons(0);
			}
			break;
		default:
			break;
		}

		// The flags are reset after every result, so a later shop reply counts as a first load
		// unless a new paging request sets a flag again.
		activity.loadMore = false;
		activity.pullDown = false;
	}

}
