package com.galtelix.carwash.util.crash;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志文件存储: writes a log text to a new file, named by the time, in a folder.
 */
public class LogFileStorage {

	/**
	 * Makes the folder when it is missing. Returns the file written, or null when the folder
	 * cannot be made or the write fails.
	 */
	public static File save(String dir, String text) {
		File folder = new File(dir);
		if (!folder.exists() && !folder.mkdirs()) {
			return null;
		}
		File file = new File(folder, new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA)
				.format(new Date()) + ".log");
		try {
			FileWriter writer = new FileWriter(file);
			try {
				writer.write(text);
			} finally {
				writer.close();
			}
			return file;
		} catch (IOException e) {
			LogHelper.e(LogFileStorage.class.getName(), e.toString());
			return null;
		}
	}
}
