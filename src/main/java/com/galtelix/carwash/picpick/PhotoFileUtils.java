/*
 * Deletes saved photos under a fixed directory on external storage, either one file by name or the
 * whole directory tree.
 */
package com.galtelix.carwash.picpick;

import android.os.Environment;

import java.io.File;

public class PhotoFileUtils {
	
	/**
     * 图片保存地址
     */
    public static String savePath = Environment.getExternalStorageDirectory() + "/haofang/";

	/**
	 * 删除图片文件
	 * @param fileName
	 */
	public static void deleteFile(String fileName) {
		// fileName is appended directly, so it must be relative to savePath, which already ends
		// with a slash.
		File file = new File(savePath + fileName);
		if (file.isFile()) {
			file.delete();
		}
		file.exists(); 
	}
	
	/**
	 * 清空图片文件夹
	 */
	public static void clearDirectory() {
		deleteDirectory(new File(PhotoFileUtils.savePath));
	}

	/**
	 * 删除文件夹及其内容
	 */
	private static void deleteDirectory(File file) {
		// Missing paths and plain files are ignored; listFiles can still return null on an I/O
		// error, which is handled below.
		if (file == null || !file.exists() || !file.isDirectory())
			return;
		File[] files = file.listFiles();
		if (files == null)
			return;
		for (File tempFile : files) {
			if (tempFile.isFile()) {
				tempFile.delete();
			} else if (tempFile.isDirectory()) {
				deleteDirectory(tempFile);
			}
		}
		// Runs only after the children are gone, because File.delete fails on a non-empty
		// directory.
		file.delete();
	}
}
