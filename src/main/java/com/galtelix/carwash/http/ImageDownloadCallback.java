/*
 * Saves a downloaded image to a given file and remembers its source URL. On a successful response
 * the file is recreated and filled from the body stream in 1024-byte chunks; then, by a marker in
 * the file path, imageUrl is stored under the matching settings key. Errors are printed and
 * swallowed, and both streams are closed in finally.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片下载回调
 */
final class ImageDownloadCallback implements Callback {
	final File file;
	final String imageUrl;

	ImageDownloadCallback(File file, String imageUrl) {
		this.file = file;
		this.imageUrl = imageUrl;
	}

	@Override
	public void onResponse(Response response) {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			// A failed HTTP status closes the body and returns before the existing file is
			// touched.
			if (!response.isSuccessful()) {
				response.body().close();
				return;
			}
			is = response.body().byteStream();
			long total = 0;
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			fos = new FileOutputStream(file);
			byte[] buf = new byte[1024];
			int len = -1;
			while ((len = is.read(buf)) != -1) {
				total += len;
				fos.write(buf, 0, len);
			}
			// Runs only after the whole body is copied, so a copy that throws leaves the stored
			// URL unchanged; a path holding two markers updates both keys.
			if (file.toString().contains("splash_img")) {
				BaseApplication.getInstance().getSettings().edit().putString("app_splash_img", imageUrl).commit();
			}
			if (file.toString().contains("main_adv_img")) {
				BaseApplication.getInstance().getSettings().edit().putString("main_adv_img", imageUrl).commit();
			}
			if (file.toString().contains("share_icon")) {
				BaseApplication.getInstance().getSettings().edit().putString("share_icon", imageUrl).commit();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onFailure(Request request, IOException e) {
	}
}
