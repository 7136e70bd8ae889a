/*
 * Helps pick and crop photos through system intents. startCrop, reached through cropImageFromPath,
 * launches the crop activity with request code 172. It records in cropOutputUri the timestamped
 * mytup file the crop should write to. getImagePathFromCropUri turns that Uri into a path, so it
 * must follow a crop in the same process. getImagePathFromIntent resolves a returned Intent
 * through the media provider and otherwise saves the Intent's bitmap into one shared temp file.
 */
package com.galtelix.carwash.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

public class PhotoUtil {
	/**
	 * Created on first use by getTempFile and then reused, so each saved bitmap overwrites the
	 * previous one.
	 */
	private static File tempFile = null;
	private static final File photoDir = new File(Environment.getExternalStorageDirectory() + File.separator + "NanNing" + File.separator + "Camera" + File.separator);
	private static int outputWidth = 320;
	private static int outputHeight = 320;
	/**
	 * Null until startCrop runs; getImagePathFromCropUri reads the value from the latest crop.
	 */
	private static Uri cropOutputUri;

	/**
	 * 获取临时文件
	 */
	public static File getTempFile(){
		// Directory and file are checked only on the first call; later calls return the cached
		// File without checking that it still exists.
		if (null == tempFile){
			if (!photoDir.exists()){ //若目录不存在，则创建
				photoDir.mkdirs();
			}
			tempFile = new File(photoDir, "temp.jpg");
			if (!tempFile.exists()){
				try {
					tempFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return tempFile;
	}

	/**
	 * 裁剪图片
	 */
	public static void cropImageFromPath(Activity activity, String filename, int aspectX, int aspectY){
		Uri uri = Uri.fromFile(new File(filename));  //构建Uri
		startCrop(activity, uri, aspectX, aspectY, 172);
	}
	
	/**
	 * 启动系统裁剪，结果输出到mytup目录
	 */
	private static void startCrop(Activity activity, Uri uri, int aspectX, int aspectY, int requestCode){
		String path = Environment.getExternalStorageDirectory() + "/mytup";  
		 File parent = new File(path); 
		 parent.mkdir();
		 // The name resolves only to the second, so two crops started within one second target the
		 // same file.
		 String name = DateFormat.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg"; 
		 cropOutputUri = Uri.fromFile(new File(path, name));
		final Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
	    intent.putExtra("aspectX", aspectX);
	    intent.putExtra("aspectY", aspectY);
	    intent.putExtra("outputX", aspectX);
	    intent.putExtra("outputY", aspectY);
	    intent.putExtra("scale", true);
	    intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
	    // With return-data false the cropped image is expected in the EXTRA_OUTPUT file rather
	    // than as a bitmap in the result, which is why getImagePathFromCropUri works from
	    // cropOutputUri.
	    intent.putExtra("return-data", false);
	    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
	    intent.putExtra("noFaceDetection", true);
	    activity.startActivityForResult(intent, requestCode);
	}
	
	/*
	 * 从返回的Intent中获取图片路径，uri和action都为空时返回null
	 * */
	public static String getImagePathFromIntent(Activity activity, Intent data) {
		Uri uri = null;
		Uri uriTem = data.getData();
		// Without a data Uri the action string is tried as a Uri. If that is empty too, the method
		// logs any bitmap extra and returns null.
		if (uriTem == null) {
			String action = data.getAction();
			if (StringUtils.isEmpty(action)) {
				Bundle bundle = data.getExtras();
				if (bundle != null){
					Bitmap photo = bundle.getParcelable("data");
					Logger.logError("photo===" + photo);
				}
				return null;
			} else {
				uri = Uri.parse(action);
			}
		} else {
			uri = uriTem;
		}
		String imagePath = "";
		// The media provider's DATA column holds the file path, and managedQuery ties the cursor
		// to the activity's lifecycle.
		Cursor cursor = activity.managedQuery(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			if (cursor.moveToFirst()) {
				imagePath = cursor.getString(column_index);
			}
		}
		// The reference still equals the initial literal only when no row was read. In that case
		// the bitmap extra is written to the temp file and that path is returned.
		if (imagePath == ""){
			File file = saveBitmapToTempFile(data);
			imagePath = file.toString();
		}
		return imagePath;
	}
	
	public static String getImagePathFromCropUri(Activity activity){
		String imagePath = null;
		String[] proj = {MediaStore.Images.Media.DATA};  
        Cursor cursor = activity.managedQuery(cropOutputUri, proj, null, null, null);  
        if (cursor != null) {   //如果图片uri存在，则根据uri获取图片的路径  
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			if (cursor.moveToFirst()) {
				imagePath = cursor.getString(column_index);
			}
        }   
        if (imagePath == null || imagePath == ""){
        	String str = cropOutputUri.toString();
            if (str.startsWith("file:///")) {  
            	imagePath = str.substring(7);
            }     
        }
        return imagePath;
	}
	
	/**
	 * 将Intent中返回的Bitmap保存到临时文件里面
	 */
	public static File saveBitmapToTempFile(Intent data) {
		Bitmap bitmap = (Bitmap) data.getExtras().get("data");
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(getTempFile());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// JPEG at quality 75 out of 100, written over the shared temp file.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
		return getTempFile();
	}   
}
