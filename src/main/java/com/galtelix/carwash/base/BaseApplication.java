/*
 * Application singleton that sets up crash handling, the image loader, the statistics send period
 * and SDKInitializer at startup, and offers app-wide helpers. The static instance is set at the
 * start of onCreate, and the static helpers depend on it. It holds shared state such as image file
 * paths under the carwash folder on external storage, cached adverts, city service and shops, plus
 * lazily created DbUtils and SharedPreferences. finishAll broadcasts "finish" to every registered
 * activity and then runs ExitRunnable.
 */
package com.galtelix.carwash.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import com.galtelix.carwash.bean.Advert;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.bean.CityService;
import com.galtelix.carwash.http.HttpUtil;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.util.PackageUtil;
import com.galtelix.carwash.util.crash.CrashHandler;
import com.lidroid.xutils.DbUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.stat.StatConfig;
import com.normetor.sdk.android.SDKInitializer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

public class BaseApplication extends Application {
	/**
	 * Assigned in onCreate before super.onCreate; it is null until then.
	 */
	static BaseApplication instance;
	/**
	 * These paths are computed when the application object is constructed, from the external
	 * storage directory at that moment.
	 */
	public String mainAdvImagePath = new File(Environment.getExternalStorageDirectory()
			.toString() + "/carwash", "main_adv_img.png").toString();
	public String sharePicPath = new File(Environment.getExternalStorageDirectory()
			.toString() + "/carwash", "share_icon.png").toString();
	public String splashImagePath = new File(Environment.getExternalStorageDirectory()
			.toString() + "/carwash", "splash_img.png").toString();
	public int counter = 0;
	DbUtils dbUtils;
	public boolean initialized;
	public List<Advert> advertList;
	public CityService cityService;
	public List<CarShop> carShopList;

	public List<Advert> advertCache;// 内存缓存的广告.
	public CityService cityServiceCache;// 内存缓存的服务.
	public List<CarShop> carShopCache;// 内存缓存的洗车店
	private SharedPreferences settings;
	/**
	 * DataMessageHandler receives this application during field setup, before onCreate has run.
	 */
	public Handler uiHandler = new DataMessageHandler(this);

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		// initImageLoader below calls getInstance, so the instance must be set before it.
		instance = this;
		super.onCreate();
		CrashHandler.getInstance(this).init();
		initImageLoader();
		// Statistics data is sent once per minute.
		StatConfig.setSendPeriodMinutes(1);
		SDKInitializer.initialize(getApplicationContext());
		Logger.errorEnabled = false;
	}

	public DbUtils getDbUtils() {
		if (dbUtils == null) {
			// The check is unsynchronized: the first call creates the "seable" database handle
			// with transactions allowed, and later calls reuse it.
			dbUtils = DbUtils.create(instance, "seable");
			dbUtils.configAllowTransaction(true);
		}
		return dbUtils;

	}

	public SharedPreferences getSettings() {
		if (settings == null) {
			settings = getSharedPreferences("setting",
					Context.MODE_PRIVATE);
		}

		return settings;
	}

	private void initImageLoader() {
		// Uses three loader threads at priority 4, just below Thread.NORM_PRIORITY of 5.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				getInstance()).threadPoolSize(3).threadPriority(
				4).build();
		ImageLoader.getInstance().init(configuration);
	}

	public void downloadFile(String httpPath, String localDir) {
		// Makes sure the carwash folder exists before downloading. localDir is used as given, so a
		// missing parent folder elsewhere is not created here.
		File file = new File(Environment.getExternalStorageDirectory()
				.toString() + "/carwash");
		if(!file.exists())file.mkdir();
		HttpUtil.download(httpPath, new File(localDir));
	}

	public int getScreenWidth() {
		WindowManager wm = (WindowManager) getInstance()
				.getSystemService(Context.WINDOW_SERVICE);
		// Display.getWidth is deprecated; it returns the default display's width in pixels.
		return wm.getDefaultDisplay().getWidth();
	}

	@SuppressWarnings("deprecation")
	public int getScreenHeight() {
		WindowManager wm = (WindowManager) getInstance()
				.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getHeight();
	}

	public int getVersionCode() {
		// Stays -1 if the package lookup throws.
		int versionCode = -1;
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pkg = pm.getPackageInfo(getPackageName(), 0);
			versionCode = pkg.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public String getVersionName() {
		// Stays "" if the package is not found.
		String versionName = "";

		try {
			PackageManager pm = getPackageManager();
			PackageInfo pkg = pm.getPackageInfo(getPackageName(), 0);
			versionName = pkg.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/** 退出应用 */
	public void finishAll() {
		sendBroadcast(new Intent("finish"));
		// The new Handler is bound to the calling thread's looper, so finishAll needs a thread
		// that has one, such as the main thread. After 100 ms, ExitRunnable runs.
		new Handler().postDelayed(new ExitRunnable(this), 100L);
	}

	public static String getMetaData(String key) {
		// Returns null for an empty key, when no package manager or metadata bundle is present, or
		// on a lookup failure. A present key gives its value as a string, and an absent key gives
		// the string "null" because of the concatenation.
		if (TextUtils.isEmpty(key))
			return null;
		String result = null;
		try {
			PackageManager pm = instance.getPackageManager();
			if (pm != null) {
				ApplicationInfo ai = pm.getApplicationInfo(
						instance.getPackageName(),
						PackageManager.GET_META_DATA);
				if ((ai != null) && (ai.metaData != null)) {
					Object o = ai.metaData.get(key);
					result = o + "";
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return result;
	}

	public boolean hasBaiduMap() {
		// Each call fetches the full installed-package list and checks it for one fixed package
		// name; the same holds for the next method.
		List result = PackageUtil.getInstalledPackageNames(instance);
		return result.contains("com.baidu.BaiduMap");
	}

	public boolean hasAutonaviMap() {
		List result = PackageUtil.getInstalledPackageNames(instance);
		return result.contains("com.autonavi.minimap");
	}

	public static int getStatusBarHeight() {
		int result = 0;
		try {
			// Gets the status bar height resource id by reflection on the internal dimen class,
			// then converts it to pixels; any failure, such as a missing field, returns 0.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int r = Integer.parseInt(field.get(obj).toString());
			result = getInstance().getResources().getDimensionPixelSize(r);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
