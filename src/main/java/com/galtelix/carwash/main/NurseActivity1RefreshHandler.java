/*
 * Applies server replies to the NurseActivity1 shop screen. handleMessage maps message codes 4 and
 * 11 to results 0 (shop list) and 1 (member cars) through dispatch, and handleResult applies those
 * results. The activity's loadingMore and pullDown flags decide how a shop result is read. A set
 * flag means a list paging or refresh, which appends to or replaces carShops and sets the pull
 * mode. Neither flag means a first load, which fills the scroll pages and, for a logged-in user,
 * requests cars. Both flags are cleared after every result, so each paging request must set its
 * flag before it is sent.
 */
package com.galtelix.carwash.main;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.http.CarRequester;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.MessageDispatchHandler;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.Toaster;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

class NurseActivity1RefreshHandler extends MessageDispatchHandler 
{	
	final NurseActivity1 activity;
	
	NurseActivity1RefreshHandler(NurseActivity1 activity)
	{
		this.activity = activity;
	}
		
	@Override
	public void handleMessage(Message msg) {
		// The loading indicator is hidden for every message, including codes that are not
		// dispatched.
		activity.hideLoading();

		// Code 4 becomes result 0 and code 11 becomes result 1. Any other code reaches neither
		// result.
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

	@SuppressWarnings("unchecked")
	@Override
	public void handleResult(Message msg, int what) {
		// This runs before the flags are cleared at the end, so the spinner stops whichever result
		// arrives.
		if (activity.loadingMore || activity.pullDown) {
			// 将界面恢复
			activity.listView.onRefreshComplete();
		}	
		
		switch (what) {
		case 0: {			
			final List<CarShop> shops = (List<CarShop>) msg.obj;

			// Paging or pull-down replies update the list view. The else branch is the first load
			// and fills only the scroll pages.
			if (activity.loadingMore || activity.pullDown) {
				if (shops != null && shops.size() > 0) {
					activity.emptyImage.setVisibility(View.GONE);
					activity.listView.setVisibility(View.VISIBLE);
					// Load-more appends the page and pull-down replaces the list with it. If both
					// flags are set, the page is appended and then the list is replaced.
					if (activity.loadingMore)
						activity.carShops.addAll(shops);
					if (activity.pullDown)
						activity.carShops = shops;
					
					// pageNumber advances only when a non-empty page arrives, so an empty reply
					// leaves the next page number unchanged.
					activity.pageNumber++;

					// The adapter receives all loaded shops, so the total-count check uses the
					// loaded count. For example, a total of 25 keeps BOTH until 25 are loaded.
					activity.adapter.setShops(activity.carShops);
					if (activity.adapter.getCount() > 0
							&& activity.adapter.getShop(0) != null
							&& shops.get(0).getTotal_counts() <= activity.adapter
									.getCount()) {
						activity.listView
								.setMode(Mode.PULL_FROM_START);
					} else {
						activity.listView.setMode(Mode.BOTH);
					}
					
					// addShopViews gets only the new page, while the adapter was given the whole
					// list.
					activity.addShopViews(shops);
					// Load-more keeps the page the user is on. Pull-down resets currentPage to 0
					// and shows that page.
					if (activity.loadingMore) {
						activity.updateNavigation(activity.currentPage);						
					} else {
						activity.updateNavigation(activity.currentPage = 0);
					}

					activity.scrollLayout.setVisibility(View.VISIBLE);
					activity.contentLayout.setVisibility(View.GONE);										
				} else {
					// An empty reply when shops are already listed means the end was reached. With
					// nothing listed, a keyword search shows a no-result toast; without a keyword,
					// the empty image replaces the list. In both of those cases the content layout
					// replaces the scroll pages.
					if (activity.adapter.getCount() > 0) {
						Toaster.show(activity.activity, "没有更多车场了",
								Toast.LENGTH_SHORT);
					} else {
						if (!StringUtils.isEmpty(activity.keyword)) {
							Toaster.show(activity.activity,"没有搜索到车场", Toast.LENGTH_SHORT);
						} else {
							activity.emptyImage.setVisibility(View.VISIBLE);
							activity.listView.setVisibility(View.GONE);
						}
						activity.scrollLayout.setVisibility(View.GONE);
						activity.contentLayout.setVisibility(View.VISIBLE);
					}
				}				
			} else {
				// On a first load, a non-empty list replaces carShops and the scroll pages are
				// rebuilt from page 0. A null or empty list shows the content layout instead.
				if(shops!=null && shops.size()>0)
				{
					activity.carShops= shops;
					
					activity.pageNumber++;
					
					// needRefresh is only cleared here, and nothing else in this handler depends
					// on it.
					if (activity.needRefresh) {
						activity.needRefresh = false;					
					} 
					
					activity.addShopViews(shops);
				
					activity.scrollLayout.setToScreen(0);
					activity.updateNavigation(0);					
					
					// With loggedIn set, cars are requested after the shop views are added. The
					// reply arrives as result 1.
					if (AppHelper.loggedIn) {						
						activity.showLoading();
						CarRequester.getInstance().requestCars(
								AppHelper.loadUser().getMember_id(), "1", "50",
								activity.handler);
					}
					
					activity.scrollLayout.setVisibility(View.VISIBLE);
					activity.contentLayout.setVisibility(View.GONE);
				}
				else
				{
					activity.scrollLayout.setVisibility(View.GONE);
					activity.contentLayout.setVisibility(View.VISIBLE);
				}
			}
		}
			break;
		case 1:
			// The car list is stored even when null or empty, but it is passed on only when it has
			// entries. It goes to the child of scrollLayout at currentPosition, which must be a
			// NurseHolder1 or the cast throws.
			activity.cars = (List) msg.obj;
			NurseHolder1 holder = (NurseHolder1) activity.scrollLayout
					.getChildAt(activity.currentPosition);
			if (activity.cars != null && activity.cars.size() > 0) {
				holder.setCars(activity.cars);
			}

			break;
		default:
			break;
		}

		// Because the flags are reset after every result, a later shop reply counts as a first
		// load unless a new paging request sets a flag again.
		activity.loadingMore = false;
		activity.pullDown = false;
	}
	
}
