/*
 * Camera-flow helpers: rotating a bitmap by 90 degrees, saving camera JPEG bytes as a rotated JPEG
 * on external storage, and launching an activity for the crop action. startCrop points the cropper
 * at temp.jpg under MyCameraActivity.SAVE_PATH, which is made through getCropOutputUri and
 * createTempFile. The outcome comes back to the caller's onActivityResult with request code 172.
 */
package com.galtelix.carwash.picpick;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

/**
 * get , save temp image file from jpeg.
 */
public class ImageFileHelper {
	
	/** output of image width. */
	private static int outputWidth = 320;
	/** output of image height. */
	private static int outputHeight = 320;

	/**
	 * rotate the bitmap in 90.
	 * 
	 * @param bitmap
	 *            the bitmap need to rotate.
	 * @return bitmap of rotated 90 degree.
	 */
	public static Bitmap rotateBitmap90(Bitmap bitmap) {

		/* 创建操作图片用的矩阵对象 */
		Matrix matrix = new Matrix();

		/* 执行图片的旋转动作 */
		matrix.postRotate(90);

		// If createBitmap throws, the original bitmap is returned unrotated.
		try {
			/* 创建新的图片 */
			Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			bitmap = resizedBitmap;
		} catch (Exception e) {
			e.printStackTrace();

		}
		return bitmap;

	}

	/**
	 * save the temp jpeg file.
	 * 
	 * @param path
	 *            the directory to save into.
	 * @param jpegdata
	 *            data of jpeg.
	 * @return name of the saved file, or null if storage is not mounted.
	 */
	public static String saveJpegFile(String path, byte[] jpegdata) {
		// Writes only while external storage reports MEDIA_MOUNTED; otherwise it logs and returns
		// null. The result is the bare file name, so callers must join it with path.
		Boolean isSDCARDMounted = false;
		String fileName = null;
		String pathName = null;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			isSDCARDMounted = true;
		}

		if (isSDCARDMounted) {
			// 获取文件名
			fileName = DateFormat.format("", Calendar.getInstance(Locale.CHINA))
					+ ".jpg";
			pathName = path;
			File dir = new File(pathName);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File tempFile = new File(dir, fileName);

			FileOutputStream outStream = null;
			try {
				outStream = new FileOutputStream(tempFile);
				Bitmap ImageOrigin = BitmapFactory.decodeByteArray(jpegdata, 0,
						jpegdata.length);
				// The bytes are decoded, turned 90 degrees and re-encoded at full quality, so the
				// file holds a new JPEG rather than the raw camera data.
				Bitmap resizedBitmap = rotateBitmap90(ImageOrigin);
				resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
						outStream);

				// The rotated bitmap is not returned, so its pixels are freed as soon as it has
				// been written.
				if (!resizedBitmap.isRecycled()) {
					resizedBitmap.recycle();
					System.gc();
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					if (outStream != null) {
						outStream.flush();
						outStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		} else {
			Log.d("error", "SD card is not avaiable/writeable right now.");
		}
		return fileName;

	}

	/**
	 * Constructs an intent for image cropping.
	 * 
	 */
	public static void startCrop(Activity activity, Uri uri) {
		// The output file is created before the intent is built, and every call reuses the same
		// temp.jpg.
		Uri outUri = getCropOutputUri();
		try {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			// 可裁剪
			intent.putExtra("crop", true);
			// 输出图片大小
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// A zero size falls back to 320 pixels; together with the 1:1 aspect, this makes the
			// crop square.
			intent.putExtra("outputX", outputWidth != 0 ? outputWidth : 320);
			intent.putExtra("outputY", outputHeight != 0 ? outputHeight : 320);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
			intent.putExtra("return-data", false);
			// 去除人脸检测
			intent.putExtra("noFaceDetection", true);
			// 设置输出图片格式为PNG
			intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());

			// If nothing can start, for example when no activity handles the action, the exception
			// is printed and the method returns quietly.
			activity.startActivityForResult(intent, 172);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 生成一个用于存储图像的URI.
	 * 
	 */
	private static Uri getCropOutputUri() {
		File tempFile = createTempFile();
		return Uri.fromFile(tempFile);
	}

	// 生成存放截图图片的临时空文件
	private static File createTempFile() {
		// createNewFile leaves an existing temp.jpg in place, and its IOException is ignored, so
		// the File is returned either way. The result is null only when storage is not mounted.
		File tempFile = null;
		Boolean isSDCARDMounted = false;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			isSDCARDMounted = true;
		}
		if (isSDCARDMounted) {
			tempFile = new File(MyCameraActivity.SAVE_PATH, "temp.jpg");
			try {
				tempFile.createNewFile();
			} catch (IOException e) {
			}

		} else {
			Log.d("error", "SD card is not avaiable/writeable right now.");
		}
		return tempFile;
	}

}
