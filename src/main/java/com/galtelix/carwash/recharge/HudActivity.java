/*
 * Shows the navigation HUD view, enables voice input and starts GPS navigation when created.
 * Cancelling the HUD or pressing back stops navigation, finishes the activity and disables voice
 * input. Pause and destroy are forwarded to the HUD view.
 */
package com.galtelix.carwash.recharge;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.amap.api.navi.AMapHudView;
import com.amap.api.navi.AMapHudViewListener;
import com.amap.api.navi.AMapNavi;
import com.galtelix.carwash.R;

public class HudActivity extends Activity implements AMapHudViewListener {
	private AMapHudView hudView;
	private int hudState = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hud);
		hudView = (AMapHudView) findViewById(R.id.hudmap);
		hudView.setHudViewListener(this);
		VoiceInputHost.getInstance(this).enable();
		// Navigation starts as soon as the HUD is created, in GPS navigation
		// mode.
		AMapNavi.getInstance(this).startNavi(AMapNavi.GPSNaviMode);
	}

	@Override
	public void onHudViewCancel() {
		AMapNavi.getInstance(this).stopNavi();
		finish();
		VoiceInputHost.getInstance(this).disable();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			AMapNavi.getInstance(this).stopNavi();
			VoiceInputHost.getInstance(this).disable();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The HUD view gets each pause and destroy call after the activity's own super call.
		hudView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		hudView.onDestroy();
	}
}
