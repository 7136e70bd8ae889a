/*
 * Static bitmap helpers for rotation, EXIF orientation lookup, saving to a file, shrinking by
 * re-encoding and loading a downsampled copy from disk. They share no state and can be called in
 * any order. getExifRotation returns degrees in the same form that rotateBitmap takes.
 */
package com.galtelix.carwash.picpick;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

	/**
	 * @Title: rotateBitmap
	 * @Description: this method is for rotate bitmap and return new bitmap
	 *               object
	 * @param degrees
	 * @param srcBitmap
	 * @return Bitmap
	 */
	public static Bitmap rotateBitmap(int degrees, Bitmap srcBitmap) {

		// createBitmap applies the rotation matrix to the whole source with filtering on; at 90 or
		// 270 degrees the sides swap, so a 400x300 source becomes 300x400.
		Bitmap bm = null;
		Matrix m = new Matrix();
		m.postRotate(degrees);
		bm = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(),
				srcBitmap.getHeight(), m, true);
		return bm;

	}

	/**
	 * @Title: getExifRotation
	 * @Description: return the orientation of one image according to exif
	 * @param path
	 * @return int
	 */
	public static int getExifRotation(String path) {

		// Stays 0 when the tag is missing, when it holds any other value such as a flip, or when
		// reading throws IOException.
		int degree = 0;
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(path);

			int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (ori) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				/* 左转90度纠正 */
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				/* 左转180度纠正 */
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				/* 左转270度纠正 */
				degree = 270;
				break;
			default:
				break;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;

	}

	/**
	 * Saves the bitmap as PNG (flag true) or JPEG into the file.
	 * 
	 * @param bitmap
	 * @param file
	 * @param flag
	 * @return whether compressing succeeded
	 */
	public static boolean saveBitmap(Bitmap bitmap, File file, Boolean flag)
			throws IOException {

		// An IOException from createNewFile reaches the caller, while a FileNotFoundException on
		// opening the stream is only printed and the method returns false.
		boolean isSuccess = false;
		if (!file.exists()) {
			file.createNewFile();
		}

		FileOutputStream outStream = null;
		try {
			outStream = new FileOutputStream(file);
			if (flag) {
				isSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 100,
						outStream);
			} else {
				isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
						outStream);
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (outStream != null) {
					outStream.flush();
					outStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isSuccess;
	}

	/**
	 * 
	 * @param newBitmap
	 * @param flag
	 * @return Bitmap
	 */
	public static Bitmap compressBitmap(Bitmap newBitmap, boolean flag) {

		Bitmap bitmap = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality starts at 50, and the loop re-encodes while the output exceeds 200 KB by integer
		// division, so 204,799 bytes already passes. Because options drops after each encode, the
		// qualities tried are 50, 50, 40, 30, 20 and 10; the loop then stops and keeps the last
		// bytes even if they are still large.
		int options = 50;
		if (flag) {
			newBitmap.compress(Bitmap.CompressFormat.PNG, options, baos);
		} else {
			newBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		int length = baos.toByteArray().length;

		while (baos.toByteArray().length / 1024 > 200 && options > 0) { // 循环判断如果压缩后图片是否大于
															// 200kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			if (flag) {
				newBitmap.compress(Bitmap.CompressFormat.PNG, options, baos);
			} else {
				newBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			}
			length = baos.toByteArray().length;
			options -= 10;// 每次都减少10

		}

		ByteArrayInputStream isBm = new ByteArrayInputStream(
				baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中

		bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片

		return bitmap;

	}

	/**
	 * size holds the target width at index 0 and the height at index 1, and neither may be 0.
	 * Returns null if the file is missing or decoding runs out of memory.
	 */
	public static Bitmap loadScaledBitmap(String imagePath, int[] size,
			boolean isPNG) {

		final int THUMBNAIL_SIZE = 80;

		Bitmap image = null;
		File imagePathFile = new File(imagePath);
		long imageSourceSize = imagePathFile.length();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This pass reads only outWidth and outHeight, without allocating pixels.
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inDither = false; // 抖动，必须写成 false

		BitmapFactory.decodeFile(imagePath, options);
		int imageHeight = options.outHeight;
		int imageWidth = options.outWidth;
		// The larger integer ratio wins so that both sides fit: 4000x3000 with size {800, 500}
		// gives max(5, 6) = 6. A result of 0 or 1 keeps full resolution.
		int scale = imageHeight / size[1] > imageWidth / size[0] ? imageHeight
				/ size[1] : imageWidth / size[0];

		if (scale > 1) {
			options.inSampleSize = scale;
		}
		options.inJustDecodeBounds = false;
		try {
			FileInputStream fileInputStream = new FileInputStream(imagePathFile);
			image = BitmapFactory.decodeStream(fileInputStream, null, options);
			fileInputStream.close();
		} catch (FileNotFoundException e) {
			return image;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError i) {
			// Requests garbage collection and falls through with image still null instead of
			// rethrowing.
			System.gc();
		}

		if (THUMBNAIL_SIZE != 80) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			if (image != null) {
				if (isPNG)
					image.compress(Bitmap.CompressFormat.PNG,
							THUMBNAIL_SIZE, baos);
				else
					image.compress(Bitmap.CompressFormat.JPEG,
							THUMBNAIL_SIZE, baos);
				byte[] saveImage = baos.toByteArray();
				if (saveImage.length < imageSourceSize) {
					image = BitmapFactory.decodeByteArray(saveImage, 0,
							saveImage.length);
				}
			}
		}

		return image;

	}

}
