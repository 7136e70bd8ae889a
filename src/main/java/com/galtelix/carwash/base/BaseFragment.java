/*
 * Base fragment that stores its host as a BaseFragmentActivity in onCreate and reports resume and
 * pause to StatService. It also starts activities with optional extras and an optional request
 * code, and shows or hides a loading dialog that is created on first use.
 */
package com.galtelix.carwash.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.galtelix.carwash.view.LoadingDialog;
import com.tencent.stat.StatService;

public class BaseFragment extends Fragment implements View.OnClickListener {
	private LoadingDialog loadingDialog;
	public BaseFragmentActivity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Throws ClassCastException if the host is not a BaseFragmentActivity. Until onCreate runs
		// the field is null, which the lifecycle hooks below check for.
		activity = (BaseFragmentActivity) getActivity();
	}

	public void openActivity(Class<?> clazz, Bundle bundle, Integer requestCode) {
		Intent intent = new Intent();
		intent.setClass(activity, clazz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (requestCode != null) {
			// Uses the fragment's own startActivityForResult, so the result is delivered to this
			// fragment's onActivityResult.
			startActivityForResult(intent, requestCode);
		} else {
			startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (activity != null) {
			StatService.onResume(activity);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (activity != null) {
			StatService.onPause(activity);
		}
	}

	@Override
	public void onClick(View v) {

	}

	public void showLoading() {
		try {
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(activity);
			}
			loadingDialog.setMessage("数据加载中...");
			loadingDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void hideLoading() {
		try {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
