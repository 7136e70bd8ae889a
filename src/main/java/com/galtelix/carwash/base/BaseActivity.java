/*
 * Base for the app's screens. When a saved bundle is present, onCreate restores the login flag and
 * location into AppHelper statics; it also starts the push manager, stores its client id and
 * registers a receiver for the "finish" broadcast. onDestroy unregisters that receiver and cancels
 * the tracked CancelTokens. onSaveInstanceState writes the same statics plus the stateList
 * entries. The spd overloads and dpd show and hide one lazily created LoadingDialog, and
 * turnToActivity wraps starting other activities.
 */
package com.galtelix.carwash.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.galtelix.carwash.amaphelp.Location;
import com.galtelix.carwash.http.CancelToken;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.view.LoadingDialog;
import com.igexin.sdk.PushManager;
import com.tencent.stat.StatService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity implements View.OnClickListener {

	/**
	 * Points to this activity from onCreate on; it is null before that.
	 */
	public BaseActivity baseActivity;
	/**
	 * Tokens added here are cancelled in onDestroy; null entries are skipped.
	 */
	public List<CancelToken> asyncHandlers = new ArrayList<CancelToken>();
	public List<Serializable> stateList = new ArrayList<Serializable>();// 讲要保存的数据加入,重启后系统自动将bundle带回
	/**
	 * Registered in onCreate for the "finish" action and unregistered in onDestroy, so the two
	 * calls must stay paired.
	 */
	public BroadcastReceiver mFinishReceiver = new ActivityFinishReceiver(
			BaseActivity.this);
	private LoadingDialog loadingDialog;
	ClassNameListener onFinishListener;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		if (bundle != null) {
			// Runs only when a saved bundle exists and restores the values written by
			// onSaveInstanceState; a fresh launch keeps the current statics.
			AppHelper.loggedIn = bundle.getBoolean("isLogin");
			AppHelper.location=(Location)bundle.getSerializable("location");
		}
		PushManager.getInstance().initialize( this.getApplicationContext());
		AppHelper.pendingTitle=PushManager.getInstance().getClientid(this);
		baseActivity = this;
		registerFinishReceiver();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		for (int i = 0; i < stateList.size(); i++)
			outState.putSerializable(i + "", (Serializable) stateList.get(i));			
		outState.putBoolean("isLogin", AppHelper.loggedIn);
		outState.putSerializable("location", AppHelper.location);
		super.onSaveInstanceState(outState);
	}

	public void getInstanceState(Bundle savedInstanceState) {
		for (int i = 0; i < stateList.size(); i++) {
			stateList.get(i);
			savedInstanceState.getSerializable(i + "");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterFinishReceiver();
		// Cancels each non-null token after the receiver is unregistered.
		for (int i = 0; i < asyncHandlers.size(); i++) {
			CancelToken handler = asyncHandlers.get(i);
			if (handler != null)
				handler.cancel();
		}
	}

	public void turnToActivity(Class<?> clazz, boolean isCloseParent) {
		if (isCloseParent) {
			// Calling finish before startActivity still starts the new activity; this one is only
			// marked to close.
			finish();
		}
		Intent intent = new Intent(BaseActivity.this, clazz);
		startActivity(intent);
	}

	/**
	 * A null requestCode starts the target without a result callback, and a null extras bundle is
	 * skipped. finishSelf closes this activity after the start.
	 */
	public void turnToActivity(Class<?> target, boolean finishSelf,
			Bundle extras, Integer requestCode) {
		Intent intent = new Intent();
		intent.setClass(this, target);
		if (extras != null)
			intent.putExtras(extras);
		if (requestCode != null)
			startActivityForResult(intent, requestCode);
		else
			startActivity(intent);
		if (finishSelf)
			finish();
	}

	/**
	 * The one-argument form finishes the current activity before starting the target.
	 */
	public void turnToActivity(Class<?> target) {
		turnToActivity(target, true);
	}

	@Override
	public void onClick(View view) {

	}

	/**
	 * Each spd variant reuses the one LoadingDialog and creates it on first use. Any exception
	 * from setting it up or showing it is caught and printed.
	 */
	public void spd() {
		try {
			if (this.loadingDialog == null)
				this.loadingDialog = new LoadingDialog(this);
			this.loadingDialog.setMessage("数据加载中...");
			this.loadingDialog.startLoading();
			this.loadingDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void spd(boolean useanimate) {
		try {
			if (this.loadingDialog == null)
				this.loadingDialog = new LoadingDialog(this);
			this.loadingDialog.setMessage("数据加载中...");
			this.loadingDialog.startLoading();
			// When true, this calls removeDim before showing; dpd calls addDim before each
			// dismiss, which undoes it.
			if (useanimate)
				this.loadingDialog.removeDim();
			this.loadingDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void spd(boolean isCancelEnable, boolean isCancelOnTouch) {
		try {
			if (this.loadingDialog == null)
				this.loadingDialog = new LoadingDialog(this);
			this.loadingDialog.setMessage("数据加载中...");
			this.loadingDialog.startLoading();
			this.loadingDialog.setCancelable(isCancelEnable);
			this.loadingDialog.setCanceledOnTouchOutside(isCancelOnTouch);
			this.loadingDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void spd(String message, boolean isCancelEnable,
			boolean isCancelOnTouch) {
		try {
			if (this.loadingDialog == null)
				this.loadingDialog = new LoadingDialog(this);
			// Unlike the other overloads, this one leaves a dialog that is already showing
			// untouched, so its message and cancel settings stay as they were.
			if (!(loadingDialog.isShowing())) {
				this.loadingDialog.setMessage(message);
				this.loadingDialog.startLoading();
				this.loadingDialog.setCancelable(isCancelEnable);
				this.loadingDialog.setCanceledOnTouchOutside(isCancelOnTouch);

				this.loadingDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dpd() {
		try {
			// Does nothing if the dialog was never created or is already hidden.
			if ((this.loadingDialog != null)
					&& (this.loadingDialog.isShowing())) {
				loadingDialog.addDim();
				this.loadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showLoading() {
		spd();
	}

	public void showLoading(boolean isCancelEnable, boolean isCancelOnTouch) {
		spd(isCancelEnable, isCancelOnTouch);
	}

	public void dismissLoading() {
		dpd();
	}

	/**
	 * Listens only for the "finish" action, which BaseApplication.finishAll broadcasts.
	 */
	protected void registerFinishReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("finish");
		registerReceiver(this.mFinishReceiver, filter);
	}

	protected void unregisterFinishReceiver() {
		unregisterReceiver(this.mFinishReceiver);
	}

	public void setOnFinishListener(ClassNameListener listener) {
		onFinishListener = listener;
	}

}
