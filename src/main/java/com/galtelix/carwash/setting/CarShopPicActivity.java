/*
 * Lets the user view, add and return a set of car-shop photos shown in a grid. The starting list
 * comes from the "photoUrls" extra and is fed to PhotoAdapter, which shows an "add" placeholder
 * item when the list is empty. Grid taps go to PicItemClickListener, and the popup from
 * showPickDialog starts a camera or gallery pick. onActivityResult compresses each picked image
 * into saveDir and puts the copy into the adapter. Confirming returns the real paths with result
 * code 32. pickMode, cameraFile and saveDir are read when a result arrives, so they must be set
 * before a pick is launched.
 */
package com.galtelix.carwash.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.PhotoAdapter;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.picpick.BitmapUtils;
import com.galtelix.carwash.picpick.PicSelectionHolder;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StorageUtil;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.PhotoSelectPopup;
import com.galtelix.carwash.view.Toaster;

import java.io.File;
import java.util.ArrayList;

public class CarShopPicActivity extends BaseActivity {

	PhotoAdapter photoAdapter;
	private GridView photoGrid;
	PhotoSelectPopup actionPopup;
	File cameraFile;
	protected String sourcePath;

	String saveDir;
	int maxPhotos = 8;

	private ArrayList<String> photoUrls = new ArrayList<String>();
	private StringBuilder pathBuilder = new StringBuilder();

	private TextView confirmButton;
	private TextView backButton;
	private TextView titleView;

	int pickMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carshop_photo);

		// This is null when the caller sends no "photoUrls" extra, and initViews treats null the
		// same as an empty list.
		photoUrls = (ArrayList<String>) getIntent().getStringArrayListExtra("photoUrls");
		stateList.add(photoUrls);
		initViews();
	}

	private void initViews() {

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("车场图片");

		confirmButton = (TextView) findViewById(R.id.nav_btn_right);
		backButton = (TextView) findViewById(R.id.nav_left_button);
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		confirmButton.setText("确定");
		confirmButton.setTextColor(getResources().getColor(R.color.basic_blue));

		photoGrid = (GridView) findViewById(R.id.gv_photos);
		photoAdapter = new PhotoAdapter(this);

		// 没有图片时只显示"add"添加占位项
		if (photoUrls != null && photoUrls.size() > 0) {
			photoAdapter.setPhotos(photoUrls);
		} else {
			photoAdapter.addPhoto("add");
		}
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new PicItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		if (AppHelper.isWithinDebounce(500L))
			return;
		switch (v.getId()) {
		case R.id.nav_left_button:
			onBackPressed();
			break;
		case R.id.nav_btn_right:
			Intent intent = new Intent();
			if (photoAdapter != null) {
				ArrayList<String> photos = photoAdapter.getPhotos();
				// Removes the first "add" entry so that only real file paths go back to the
				// caller. The caller must check for result code 32 to read the "photoUrls" extra.
				photos.remove("add");
				intent.putExtra("photoUrls", photos);
				setResult(32, intent);
			} 
			finish();
			break;

		default:
			break;
		}
	}

	final void showPickDialog() {
		String[] actions = { "拍照", "从相册选择" };
		actionPopup = new PhotoSelectPopup(baseActivity, actions,
				new PicClickListener(this));
		actionPopup.showAtLocation((View) findViewById(R.id.title_bar), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}  

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only pickMode 1 is handled on success. Request code 1 is a gallery pick that carries its
		// path in the "path" extra. Any other request code is a camera shot written to cameraFile.
		// Multi-select results (request 100) are read only when resultCode is not RESULT_OK.
		if (resultCode == Activity.RESULT_OK) {
			switch (pickMode) {
			case 1:
				String path = null;
				if (requestCode == 1) {
					if (data == null)
						return;
					path = data.getStringExtra("path");
				} else {
					path = cameraFile.getAbsolutePath();
				}

				String savedPath = saveCompressedPhoto(path);
				if (!StringUtils.isEmpty(savedPath)) {
			
					photoAdapter.addPhoto(savedPath);
				}
				break;
			}
		} else if (requestCode == 100) {
			// 多选图片返回数据
			if (PicSelectionHolder.selectedNames != null && PicSelectionHolder.selectedNames.size() > 0) {
				ArrayList<String> _images = new ArrayList<String>();
				for (int i = 0; i < PicSelectionHolder.selectedNames.size(); i++) {
					String savedPath = saveCompressedPhoto(PicSelectionHolder.selectedNames
							.get(i));
					if (!StringUtils.isEmpty(savedPath)) {
						_images.add(savedPath);
					}
				}
				PicSelectionHolder.selectedNames.clear();
				photoAdapter.setPhotos(_images);
			}
		}
	}

	/**
	 * Loads the image scaled against 640x480 bounds, rotates it by its EXIF angle, compresses it
	 * and saves it under a millisecond-timestamp name. Any exception yields null, and callers skip
	 * null results with isEmpty.
	 */
	private String saveCompressedPhoto(String path) {
		String savedPath = null;
		try {
			// The PNG test matches "PNG" anywhere in the path, ignoring case. For example,
			// "/sd/pngs/a.jpg" is treated as PNG and saved with a .png name.
			boolean isPNG = path.toUpperCase().contains("PNG");
			Bitmap bitmap = BitmapUtils.loadScaledBitmap(path,
					new int[] { 640, 480 }, isPNG);
			int degree = BitmapUtils.getExifRotation(path);
			bitmap = BitmapUtils.rotateBitmap(degree, bitmap);
			File savedDir = new File(saveDir);
			if (!savedDir.exists()) {
				savedDir.mkdirs();
			}
			File savedFile = new File(savedDir, System.currentTimeMillis()
					+ (isPNG ? ".png" : ".jpg"));
			BitmapUtils.saveBitmap(BitmapUtils.compressBitmap(bitmap, isPNG), savedFile, Boolean.valueOf(isPNG));
			savedPath = savedFile.getAbsolutePath();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return savedPath;
	}

	public void hideKeyboard() {
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	/**
	 * Returns true only when storage is mounted and has enough free space. Otherwise it shows a
	 * toast explaining which check failed.
	 */
	final boolean checkStorage() {
		
		boolean isStorageOk = false;
		if (!StorageUtil.isStorageMounted()) {
			Toaster.show(baseActivity, "没有找到SD卡或者正在使用请关闭usb连接模式",
					Toast.LENGTH_SHORT);
		} else if (!StorageUtil.checkAvailableStorage()) {
			Toaster.show(baseActivity, "亲，您的存储空间不足了",
					Toast.LENGTH_SHORT);
		} else {
			isStorageOk = true;
		}
		return isStorageOk;
	}
}
