/*
 * Full-screen capture screen built around CustomCameraView. Each onResume builds a new camera view
 * in the container and shows the shutter bar, and onPause and onDestroy release its camera. The
 * shutter button switches to the confirm bar and takes a picture. The focus button starts a save
 * on the view with the Intent's flag and a CameraMessageHandler. Retake returns to the live
 * preview, and done releases the camera and finishes with RESULT_OK.
 */
package com.galtelix.carwash.picpick;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.util.AppHelper;

/***
 * 自定相机， 拍照界面
 */
public class MyCameraActivity extends BaseActivity implements View.OnClickListener {
	private CustomCameraView cameraView;
	private Button shutterButton;
	private Button doneButton;
	private Button focusButton;
	private Button retakeButton;

	private LinearLayout shutterBar;
	private LinearLayout confirmBar;
	private LinearLayout cameraContainer = null;
	private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	/**
	 * Built once when the class loads, from the public DCIM directory plus a hftImages subfolder.
	 */
	public static final String SAVE_PATH = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
			.toString()
			+ "/hftImages/"; // 拍照的文件保存路径
	/**
	 * Static, so it outlives the activity. onCreate resets it to false and the retake button sets
	 * it to true.
	 */
	public static boolean confirmed = false; // 确定拍照图片
	/**
	 * Passed to startCapture as its position, and defaults to 1 when the Intent has no flag extra.
	 */
	private int flag = 1;
	private Handler handler = new CameraMessageHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so these calls have to come
		// first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.activity_hft_camera);

		confirmed = false;
		flag = this.getIntent().getIntExtra("flag", 1);

		bindViews();
		bindListeners();
	}

	private void bindViews() {
		cameraContainer = (LinearLayout) findViewById(R.id.camera_container);
		shutterButton = (Button) findViewById(R.id.shutter);
		doneButton = (Button) findViewById(R.id.done);
		focusButton = (Button) findViewById(R.id.focus);
		retakeButton = (Button) findViewById(R.id.retake);
		shutterBar = (LinearLayout) findViewById(R.id.shutter_bar);
		confirmBar = (LinearLayout) findViewById(R.id.confirm_bar);
	}

	private void bindListeners() {
		shutterButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		focusButton.setOnClickListener(this);
		retakeButton.setOnClickListener(this);
	}

	private void startCamera() {
		this.showCamera();
	}

	private void showCamera() {
		cameraView = new CustomCameraView(this);
		// Emptying the container first stops each resume from stacking another camera view on top
		// of the earlier one.
		cameraContainer.removeAllViews();
		cameraContainer.addView(cameraView, layoutParams);
		shutterBar.setVisibility(View.VISIBLE);
		confirmBar.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		startCamera();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shutter:
			if (!AppHelper.isWithinDebounce(500)) {
				shutterBar.setVisibility(View.GONE);
				confirmBar.setVisibility(View.VISIBLE);
				cameraView.takePicture();
			}
			break;
		case R.id.done:
			// The camera is released before finishing. The later onPause and onDestroy calls then
			// find it already null.
			cameraView.releaseCamera();
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.focus:
			if (!AppHelper.isWithinDebounce(500)) {
				cameraView.startCapture(this.handler, this.flag);
			}
			break;
		case R.id.retake:
			shutterBar.setVisibility(View.VISIBLE);
			confirmBar.setVisibility(View.GONE);
			cameraView.resumePreview();
			confirmed = true;
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the camera so it is not held while paused. The next onResume builds a fresh
		// view, and that view reopens the camera when its surface is created.
		cameraView.releaseCamera();
	}

	@Override
	protected void onDestroy() {
		cameraView.releaseCamera();
		super.onDestroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent ev) {
		// Key events are passed on to super, so the views and the back key handling receive them.
		return ev.getAction() == 4 || super.dispatchKeyEvent(ev);
	}

	Camera.AutoFocusCallback focusCallback = new AutoFocusListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// A null result still finishes with RESULT_OK but without data. A non-null result is
		// passed back, and then control continues into the default branch as well.
		case 172:
			if (data == null) {
				this.setResult(RESULT_OK, null);
				this.finish();
				break;
			} else {
				this.setResult(RESULT_OK, data);
				finish();
			}
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
}
