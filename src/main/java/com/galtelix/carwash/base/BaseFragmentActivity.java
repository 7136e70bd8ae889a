/*
 * Base activity that restores the login flag and location into AppHelper statics when it is
 * recreated, starts the push client, and listens for a "finish" broadcast from onCreate until
 * onDestroy. Subclasses add in-flight request tokens to httpTasks so they are cancelled in
 * onDestroy, and keep values in savedItems so they are written to the saved state. It also
 * provides helpers for starting activities and a shared loading dialog whose dim background can be
 * turned off per call.
 */
package com.galtelix.carwash.base;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.galtelix.carwash.adapter.CarShopPagerAdapter;
import com.galtelix.carwash.amaphelp.Location;
import com.galtelix.carwash.http.CancelToken;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.view.LoadingDialog;
import com.igexin.sdk.PushManager;
import com.tencent.stat.StatService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseFragmentActivity extends FragmentActivity implements
		View.OnClickListener {
	/**
	 * Cancelled one by one in onDestroy; null entries are allowed and skipped.
	 */
	protected List<CancelToken> httpTasks = new ArrayList<CancelToken>();

	private LoadingDialog loadingDialog;
	public BaseFragmentActivity activity;
	/**
	 * Written to the saved state by position under the keys "0", "1" and so on; restoreItems reads
	 * them back into the same positions.
	 */
	public List<Serializable> savedItems = new ArrayList<Serializable>();

	public CarShopPagerAdapter navigator;
	public BroadcastReceiver finishReceiver = new FragmentFinishReceiver(this);
	ClassNameListener classNameListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			AppHelper.loggedIn = savedInstanceState.getBoolean("isLogin");
			AppHelper.location = (Location) savedInstanceState
					.getSerializable("location");
		}
		PushManager.getInstance().initialize(this.getApplicationContext());
		AppHelper.pendingTitle = PushManager.getInstance().getClientid(this);
		activity = this;
		// Paired with unregisterFinishReceiver in onDestroy; unregistering a receiver that was
		// never registered throws IllegalArgumentException.
		registerFinishReceiver();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		for (int i = 0; i < savedItems.size(); i++) {
			outState.putSerializable("" + i, savedItems.get(i));
		}
		outState.putBoolean("isLogin", AppHelper.loggedIn);
		outState.putSerializable("location", AppHelper.location);
		super.onSaveInstanceState(outState);
	}

	public void restoreItems(Bundle savedInstanceState) {
		// Only as many entries as savedItems already holds are restored, so a subclass must refill
		// it to the saved size first. With an empty list nothing is read, and a missing key sets
		// that slot to null.
		for (int i = 0; i < savedItems.size(); i++) {
			Serializable obj = savedItems.get(i);
			savedItems.set(i, savedInstanceState.getSerializable("" + i));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterFinishReceiver();
		for (int i = 0; i < httpTasks.size(); i++) {
			CancelToken cancelToken = httpTasks.get(i);
			if (cancelToken != null) {
				cancelToken.cancel();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	public void openActivity(Class<?> clazz, boolean isRemove) {
		if (isRemove) {
			// Unlike openActivityWithExtras, this finishes the current activity before starting
			// the new one.
			finish();
		}
		Intent intent = new Intent(this, clazz);
		startActivity(intent);
	}

	public void openActivityWithExtras(Class<?> clazz, boolean isRemove,
			Bundle bundle, Integer requestCode) {
		Intent intent = new Intent();
		intent.setClass(this, clazz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// A null requestCode means no result is expected; passing 3, for example, makes
		// onActivityResult receive requestCode 3.
		if (requestCode != null) {
			startActivityForResult(intent, requestCode);
		} else {
			startActivity(intent);
		}
		if (isRemove) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void finish() {
		super.finish();
	}

	public void showLoading() {
		try {
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this);
			}
			loadingDialog.setMessage("数据加载中...");
			loadingDialog.startLoading();
			loadingDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showLoadingWithReset(boolean clearDim) {
		try {
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this);
			}
			loadingDialog.setMessage("数据加载中...");
			loadingDialog.startLoading();
			if (clearDim) {
				// The dim stays off until hideLoading restores it, so the next plain showLoading
				// dims again.
				loadingDialog.removeDim();
			}
			loadingDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void hideLoading() {
		try {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				// Restores any dim removed by showLoadingWithReset before dismissing, so a reused
				// dialog starts out dimmed.
				loadingDialog.addDim();
				loadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void registerFinishReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("finish");
		registerReceiver(finishReceiver, filter);
	}

	protected void unregisterFinishReceiver() {
		unregisterReceiver(finishReceiver);
	}

	public void setClassNameListener(ClassNameListener listener) {
		this.classNameListener = listener;
	}

}
