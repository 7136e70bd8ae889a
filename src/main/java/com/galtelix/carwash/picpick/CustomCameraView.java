/*
 * Camera preview widget. It inflates a layout holding a SurfaceView and a focus indicator, opens a
 * camera when the surface is created, sets preview size, picture size and focus mode, and releases
 * the camera when the surface is destroyed or releaseCamera is called. Touches on the surface go
 * to a FocusTouchListener. focusAt turns a tap into focus and metering areas and starts autofocus;
 * the result sets focusState, swaps the indicator drawable and schedules a ClearFocusRunnable one
 * second later. takePicture sets the capturing flag, and focusAt ignores taps while that flag is
 * set, until resumePreview or a new surface clears it.
 */
package com.galtelix.carwash.picpick;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.galtelix.carwash.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("ShowToast")
public class CustomCameraView extends FrameLayout implements
		Camera.AutoFocusCallback, SurfaceHolder.Callback {

	private Context context = null;
	private Camera camera = null;
	private SurfaceHolder holder = null;
	private SurfaceView surfaceView = null;
	private int previewWidth = 0;
	private int previewHeight = 0;
	private SaveCallback takePictureListener = null;

	View focusIndicator = null;
	/**
	 * Set by takePicture and cleared by resumePreview and surfaceCreated. focusAt does nothing
	 * while it is true.
	 */
	private boolean capturing = false;
	/**
	 * Returned by takePicture, but no method in this class assigns it.
	 */
	byte[] jpegData;

	/**
	 * onAutoFocus sets this to FOCUSED or FOCUSFAIL, and a capture that goes ahead puts it back to
	 * NONE. takePicture refuses to shoot while it is FOCUSING or FOCUSFAIL.
	 */
	FocusState focusState = FocusState.NONE;

	public CustomCameraView(Context context) {
		super(context);
		this.context = context;

		LayoutInflater.from(context).inflate(R.layout.camera_layout, this);
		surfaceView = (SurfaceView) this.findViewById(R.id.cameraSurfaceView);
		focusIndicator = this.findViewById(R.id.transparent_foucs_rect);

		holder = surfaceView.getHolder();
		// The surface callbacks drive the camera lifecycle: open and preview on create, stop and
		// release on destroy.
		holder.addCallback(this);
		// On API levels below 11, a camera preview needs a push-buffer surface. Later versions set
		// this type on their own.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceView.setOnTouchListener(touchListener);

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// camera stays null when the device reports no camera feature or no camera can be opened.
		if (this.hasCamera()) {
			camera = getCameraInstance();
		}
		try {
			// Returning here skips configureCamera and startPreview when no camera was obtained.
			if (camera == null || holder == null) {
				return;
			}
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {

		}
		// An IOException from setPreviewDisplay is swallowed, so configuration and preview still
		// go ahead.
		configureCamera();
		camera.startPreview();

		capturing = false;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Setting camera to null makes a later releaseCamera call a no-op, so surface teardown and
		// activity teardown never release the same camera twice.
		if (camera != null && holder != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Records the offered sizes and measures the children with EXACTLY specs of those sizes,
		// so the preview fills the space whatever the incoming spec modes were.
		previewWidth = MeasureSpec.getSize(widthMeasureSpec);
		previewHeight = MeasureSpec.getSize(heightMeasureSpec);

		super.onMeasure(
				MeasureSpec.makeMeasureSpec(previewWidth,
						MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(previewHeight,
						MeasureSpec.EXACTLY));
	}

	private boolean hasCamera() {
		// Returns false when no context was given, without querying the package manager.
		return (context != null)
				&& context.getPackageManager().hasSystemFeature(
						PackageManager.FEATURE_CAMERA);
	}

	// 获取camera实例
	private Camera getCameraInstance() {
		// Opens the first back-facing camera that opens without a RuntimeException. If none does,
		// it tries camera 0. Any other exception leaves the result null.
		Camera c = null;
		try {
			// Find the total number of cameras available
			Camera.CameraInfo info = new Camera.CameraInfo();
			int numberOfCameras = Camera.getNumberOfCameras();

			for (int i = 0; i < numberOfCameras; i++) {
				Camera.getCameraInfo(i, info);
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
					try {
						c = Camera.open(i);
						break;
					} catch (RuntimeException e) {

					}
				}
			}
			if (c == null) {
				c = Camera.open(0);
			}
		} catch (Exception e) {
		}
		return c;
	}

	// camera配置工作
	private void configureCamera() {
		if (camera != null) {
			Camera.Parameters params = camera.getParameters();
			List<Camera.Size> sizes = this.getPreviewSizes(camera);
			boolean findBest = false;
			Camera.Size s = null;

			// set preview size
			if (sizes != null && sizes.size() > 0) {
				// 640x480 is used if the sorted list contains it. Otherwise the element at index
				// size/2 is used, for example index 2 of five sizes or index 3 of six.
				Collections.sort(sizes, new PreviewSizeComparator(this));
				int n = 0;
				for (; n < sizes.size(); ++n) {
					s = sizes.get(n);
					if (s != null) {
						if (s.width == 640 && s.height == 480) {
							findBest = true;
							break;
						}
					}
				}
				if (!findBest) {
					n = sizes.size() / 2;
					if (n >= sizes.size()) {
						n = sizes.size() - 1;
					}
					s = sizes.get(n);
				}
				if(s != null) {
					params.setPreviewSize(s.width, s.height);
				}
			}

			// set picture size
			params.setPictureFormat(ImageFormat.JPEG);
			// This raw parameter key sets JPEG quality, and 100 asks for the highest quality.
			params.set("jpeg-quality", 100);
			sizes = this.getPictureSizes(camera);
			findBest = false;
			s = null;
			if (sizes != null && sizes.size() > 0) {
				// The picture size follows the same rule as the preview size but is chosen
				// separately, so the two can differ when only one list contains 640x480.
				Collections.sort(sizes, new PreviewSizeComparator(this));
				int n = 0;
				for (; n < sizes.size(); ++n) {
					s = sizes.get(n);
					if (s != null) {
						if (s.width == 640 && s.height == 480) {
							findBest = true;
							break;
						}
					}
				}
				if (!findBest) {
					n = sizes.size() / 2;
					if (n >= sizes.size()) {
						n = sizes.size() - 1;
					}
					s = sizes.get(n);
				}
				if(s != null) {
					params.setPictureSize(s.width, s.height);
				}
			}

			// set auto focus mode
			if (Build.VERSION.SDK_INT > 8) {
				List<String> modes = params.getSupportedFocusModes();
				if (modes != null) {
					if ((Build.MODEL.startsWith("GT-I950") || Build.MODEL
							.endsWith("SCH-I959") || Build.MODEL
								.endsWith("MEIZU MX3"))
							&& modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
						params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
					} else if (modes
							.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
						params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
					} else if (modes
							.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
						params.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
					} else if (modes
							.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
						params.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
					} else if (modes
							.contains(Camera.Parameters.FOCUS_MODE_MACRO)) {
						params.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
					} else if (modes
							.contains(Camera.Parameters.FOCUS_MODE_EDOF)) {
						params.setFocusMode(Camera.Parameters.FOCUS_MODE_EDOF);
					} else {
						params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
					}
				}
			}

			// Rotates only the on-screen preview by 90 degrees for portrait; the captured JPEG is
			// not rotated by this call.
			camera.setDisplayOrientation(90);
			// None of the parameter changes above take effect until this single setParameters
			// call.
			camera.setParameters(params);
		}
	}

	/**
	 * Ignored while capturing or when no camera is open. The surface's position on screen gives
	 * the bounds used to map the raw tap. The focus area takes the indicator's size, and the
	 * metering area is 1.5 times that size.
	 */
	public void focusAt(MotionEvent event) {
		if (!this.capturing && camera != null) {

			int aFocusArealength = 1000;
			int aFocusWeight = 1000;

			int[] location = new int[2];
			surfaceView.getLocationOnScreen(location);
			Rect focusRect1 = calculateFocusArea(focusIndicator.getWidth(),
					focusIndicator.getHeight(), 1, event.getRawX(),
					event.getRawY(), location[0], location[0]
							+ surfaceView.getWidth(), location[1],
					location[1] + surfaceView.getHeight());
			Rect focusRect2 = calculateFocusArea(focusIndicator.getWidth(),
					focusIndicator.getHeight(), 1.5f, event.getRawX(),
					event.getRawY(), location[0], location[0]
							+ surfaceView.getWidth(), location[1],
					location[1] + surfaceView.getHeight());

			Camera.Parameters params = camera.getParameters();
			// Auto mode makes the autoFocus call below run one focus sweep, replacing the mode
			// chosen in configureCamera.
			params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			// Areas are only set above API 10, and only when the camera reports room for at least
			// one. Each list holds a single area with weight 1000.
			if (Build.VERSION.SDK_INT > 10) {
				if (params.getMaxNumFocusAreas() > 0) {
					List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
					focusAreas.add(new Camera.Area(focusRect1,
							aFocusArealength));
					params.setFocusAreas(focusAreas);
				}
				if (params.getMaxNumMeteringAreas() > 0) {

					List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
					meteringAreas.add(new Camera.Area(focusRect2, aFocusWeight));
					params.setMeteringAreas(meteringAreas);
				}
			}

			// If the parameters are rejected, the exception is ignored and autoFocus still runs
			// with the parameters already in force.
			try {
				camera.setParameters(params);
			} catch (Exception e) {
				// can not set auto focus mode
			}

			camera.autoFocus(this);

		}
	}

	// 屏幕点击位置
	public Rect calculateFocusArea(int focusAreaWidth, int focusAreaHeight,
			float focusAreaSizeMultiple, float x, float y, int left, int right,
			int top, int bottom) {
		int aFocusAreaWidth = (int) (focusAreaSizeMultiple * focusAreaWidth);
		int aFocusAreaHeight = (int) (focusAreaSizeMultiple * focusAreaHeight);
		int centerX = (left + right) / 2;
		int centerY = (top + bottom) / 2;
		double unitx = ((double) right - left) / 2000;
		double unity = ((double) bottom - top) / 2000;
		int aLeft = (int) ((x - (aFocusAreaWidth / 2) - centerX) / unitx);
		int aTop = (int) ((y - (aFocusAreaHeight / 2) - centerY) / unity);

		aLeft = clamp(aLeft, -1000, 1000);
		aTop = clamp(aTop, -1000, 1000);
		// right and bottom are measured from the clamped left and top
		int aRight = clamp((int) (aFocusAreaWidth / unitx + aLeft), -1000, 1000);
		int aBottom = clamp((int) (aTop + aFocusAreaHeight / unity), -1000, 1000);

		return new Rect(aLeft, aTop, aRight, aBottom);
	}

	/**
	 * Limits x to min..max. For example, clamp(1200,-1000,1000) gives 1000,
	 * clamp(-1500,-1000,1000) gives -1000, and clamp(300,-1000,1000) gives 300.
	 */
	public int clamp(int x, int min, int max) {
		if (x <= max) {
			max = (x < min) ? min : x;
		}
		return max;
	}

	protected DisplayMetrics getScreenWH() {
		DisplayMetrics dm = new DisplayMetrics();
		// The newly created DisplayMetrics is discarded, so the result is the resources' own
		// metrics object.
		dm = getResources().getDisplayMetrics();
		return dm;
	}

	// 拍照后恢复预览
	public void resumePreview() {
		// Clearing capturing lets taps focus again. The preview is restarted because it stops
		// after a picture is taken.
		this.capturing = false;
		if (camera != null) {
			camera.startPreview();
		}

	}

	// 释放相机资源
	public void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	// 拍摄方法
	public byte[] takePicture() {
		// When focus is in progress or has failed, no picture is taken and the SaveCallback, if
		// set, receives onSaved(false, null). Otherwise the picture is requested through
		// PictureDataCallback and focusState is reset. Either way capturing stays true, and the
		// return value is jpegData as it stands now, since Camera.takePicture delivers its data
		// later.
		capturing = true;
		if (focusState == FocusState.FOCUSFAIL
				|| focusState == FocusState.FOCUSING) {
			if (this.takePictureListener != null) {
				this.takePictureListener.onSaved(false, null);
			}
		} else {
			if (camera != null) {
				camera.takePicture(null, null, new PictureDataCallback(this));
				this.focusState = FocusState.NONE;
			}
		}
		return this.jpegData;
	}

	public void startCapture(Handler handler, int position) {
		// Saving runs on a separate PhotoSaveThread, which gets this view, the position and the
		// handler to report back through.
		PhotoSaveThread thread = new PhotoSaveThread(this, position, handler);
		thread.start();
	}

	public void setOnTakePictureInfo(SaveCallback listener) {
		this.takePictureListener = listener;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {

		// The indicator shows the pass drawable on success and the fail drawable otherwise. Both
		// paths schedule the reset.
		if (success) {
			focusState = FocusState.FOCUSED;
			focusIndicator.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.focus_pass));
		} else {
			focusState = FocusState.FOCUSFAIL;
			focusIndicator.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.focus_fail));
		}
		scheduleFocusReset();
	}

	OnTouchListener touchListener = new FocusTouchListener(this);

	private void scheduleFocusReset() {
		// The Handler is bound to the calling thread's looper, and the ClearFocusRunnable runs
		// there after 1000 ms.
		Handler cleaner = new Handler();
		cleaner.postDelayed(new ClearFocusRunnable(this), 1000);
	}

	public List<Camera.Size> getPreviewSizes(Camera camera) {
		// Each call reads a fresh Parameters object from the camera.
		Camera.Parameters params = camera.getParameters();
		return params.getSupportedPreviewSizes();
	}

	public List<Camera.Size> getPictureSizes(Camera camera) {
		Camera.Parameters params = camera.getParameters();
		return params.getSupportedPictureSizes();
	}

}
