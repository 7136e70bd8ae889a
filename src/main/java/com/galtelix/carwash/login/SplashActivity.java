/*
 * Launch screen that gathers what the home screen needs before moving on. For a notification
 * launch, onCreate may jump straight to the message center or home. Otherwise it sizes the splash
 * layout, starts location and asks for app config and start info. If a city is cached in settings,
 * it also loads adverts, services and recommended shops for that city at once. Location callbacks
 * store the position, fill in the city (by reverse geocoding when the fix has none), reload the
 * same data and call navigateWhenReady. navigateWhenReady sends the exit message to SplashHandler
 * once the ready flags are set and at least splashDelay has passed since startTime.
 */
package com.galtelix.carwash.login;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galtelix.carwash.R;
import com.galtelix.carwash.amaphelp.AddressResolver;
import com.galtelix.carwash.amaphelp.Location;
import com.galtelix.carwash.amaphelp.LocationCallback;
import com.galtelix.carwash.amaphelp.LocationHelper;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.City;
import com.galtelix.carwash.http.ApiClient;
import com.galtelix.carwash.http.CancelToken;
import com.galtelix.carwash.http.ShopApi;
import com.galtelix.carwash.http.UserHttpClient;
import com.galtelix.carwash.main.HomeActivity;
import com.galtelix.carwash.message.MessageCenterActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.util.StringUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SplashActivity extends BaseActivity implements LocationCallback {
	boolean fromReceiver;
	int notificationType;
	// 几秒后跳转到下个页面
	private final int splashDelay = 5000;
	/**
	 * Set in setupLayout to the moment the splash began; navigateWhenReady measures the elapsed
	 * time from it.
	 */
	private long startTime;
	private LocationHelper locationClient;
	private AddressResolver geocoder;
	boolean isAutoLogin;
	/**
	 * navigateWhenReady reads these readiness flags; within this class, only the location
	 * callbacks set locationReady.
	 */
	boolean dataReady, locationReady, adReady, serviceReady, recommendReady;
	// 启动图片
	ImageView splashImage;
	SharedPreferences preferences;
	// 启动图片在设计稿上的尺寸
	private int splashImageDesignHeight = 390;
	/**
	 * Design sizes in pixels. Heights are multiplied by screenWidth / designWidth so the layout
	 * keeps the design's proportions on any screen width.
	 */
	private int designWidth = 1242;
	private int designContentHeight = 1638;
	private int designScreenHeight = 2208;
	private File splashFile;
	/**
	 * SplashHandler is built with this activity and receives the login result and every message
	 * queued in this class.
	 */
	Handler handler = new SplashHandler(this);
	DbUtils dbUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);

		// A launch from a notification skips the splash when loggedIn is set. Type 1 opens the
		// message center and type 2 opens home; any other type falls through to the normal splash.
		fromReceiver = getIntent().getBooleanExtra("isReceiver", false);
		notificationType = getIntent().getIntExtra("type", -1);

		if (fromReceiver && AppHelper.loggedIn) {
			Bundle b = new Bundle();
			b.putInt("type", notificationType);
			if (notificationType == 1) {
				turnToActivity(MessageCenterActivity.class, true, b, null);
				return;
			} else if (notificationType == 2) {
				turnToActivity(HomeActivity.class, true, b, null);
				return;
			}
		}

		// A fresh Location replaces any earlier one before cached settings or callbacks fill it.
		AppHelper.location = new Location();

		setupLayout();

		// Both the location helper and the geocoder report back to this activity through
		// LocationCallback.
		locationClient = LocationHelper.getInstance(baseActivity);
		locationClient.setCallback(this);

		geocoder = new AddressResolver(this.baseActivity);
		geocoder.setCallback(this);

		locationClient.requestLocation();

		Logger.logError("getAppConfig");

		ApiClient.getInstance().getAppConfig(
				BaseApplication.getInstance().uiHandler);
		// The requested size string equals designWidth by designScreenHeight.
		ApiClient.getInstance().getStartInfo("1242*2208",
				BaseApplication.getInstance().uiHandler);
		String cityName = BaseApplication.getInstance().getSettings()
				.getString("cityname", "");
		float latitude = BaseApplication.getInstance().getSettings()
				.getFloat("latitude", 0f);
		float longitude = BaseApplication.getInstance().getSettings()
				.getFloat("longitude", 0f);
		// A cached city with a non-zero position lets the data requests start before a new fix
		// arrives. These requests pass 1 as the last argument, while requests made after a fresh
		// fix pass 2.
		if (!StringUtils.isEmpty(cityName) && latitude != 0f
				&& longitude != 0f) {
			AppHelper.location.city = cityName;
			AppHelper.location.latitude = latitude;
			AppHelper.location.longitude = longitude;
			loadAdverts(cityName, 1);
			loadServices(cityName, 1);
			loadRecommendations(cityName, 1);
		}
	}

	private void setupLayout() {
		int screenWidth = BaseApplication.getInstance().getScreenWidth();
		
		ImageView imageView = (ImageView) findViewById(R.id.splashImage);
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();
		// The height is scaled by width: on a 1080 px screen, 390 * 1080 / 1242 gives 339 px after
		// integer division.
		lp.height = splashImageDesignHeight * screenWidth / designWidth;
		imageView.setLayoutParams(lp);

		splashImage = (ImageView) findViewById(R.id.iv_splash_content);

		LinearLayout contentLayout = (LinearLayout) findViewById(R.id.ll_splash_image);
		// The top padding here and the content image height below both scale 1638 by width, for
		// example 1638 * 1080 / 1242 = 1424 px on a 1080 px screen.
		contentLayout.setPadding(0, designContentHeight * screenWidth
				/ designWidth, 0, 0);

		ViewGroup.LayoutParams params = splashImage.getLayoutParams();
		params.height = designContentHeight * screenWidth / designWidth;
		splashImage.setLayoutParams(params);

		// A stored splash image, if present, is cropped into the content view, which is then
		// hidden, and message 9999 is queued for two seconds later.
		splashFile = new File(Environment.getExternalStorageDirectory()
				.toString() + "/carwash", "splash_img.png");
		if (splashFile.exists()) {
			Logger.logError("splash_img is run 1");
			try {
				Bitmap img = BitmapFactory.decodeFile(splashFile.toString());
				int height = params.height;

				Bitmap bm = cropBitmap(img, screenWidth, height);
				// Only the cropped copy is kept, so the source is recycled. If decodeFile returned
				// null, this line throws into the catch and no 9999 message is sent.
				img.recycle();
				if (bm != null) {
					splashImage.setImageBitmap(bm);
				}
				splashImage.setVisibility(View.GONE);

				handler.sendEmptyMessageDelayed(9999, 2000);
			} catch (Exception e) {
				Logger.logErrorWithThrowable("splashactivity 151", e);
			}
		}

		preferences = getSharedPreferences("setting", MODE_PRIVATE);
		// Auto-login needs both the saved flag, which VerifyCodeActivity writes after a successful
		// login, and a stored user.
		isAutoLogin = BaseApplication.getInstance().getSettings()
				.getBoolean("isAutoLogin", false)
				&& AppHelper.loadUser() != null;
		if (isAutoLogin) {
			startTime = System.currentTimeMillis();
			// Logs in again with the saved username, the stored user's token and no code; the
			// handler gets the reply, and the returned token is kept in asyncHandlers.
			CancelToken cancelHandler = UserHttpClient.getInstance().login(
					BaseApplication.getInstance().getSettings()
							.getString("user", ""),
					AppHelper.loadUser().getToken(), "", handler);
			asyncHandlers.add(cancelHandler);
		} else {
			startTime = System.currentTimeMillis();
			// Without auto-login, message 0 is queued after splashDelay as a timeout;
			// navigateWhenReady removes it and reschedules 0 once the data is ready.
			handler.sendEmptyMessageDelayed(0, splashDelay);
		}
		Logger.logError(" l1 = System.currentTimeMillis(); " + startTime);
		// Message 999 goes to the handler at once on both branches.
		handler.sendEmptyMessage(999);
	}

	/**
	 * Copies the bundled database from the assets when the file is missing or when isUpdate is
	 * true, then asks ApiClient to check for updates, with the reply sent to handler. On an
	 * IOException the stack trace is printed and no update check is made.
	 */
	public void initDatabase(boolean isUpdate) {
		try {
			File db = getDatabasePath("seable");

			if (db.exists() && !isUpdate) {
				ApiClient.getInstance().checkUpdate(handler);
				return;
			}

			File dir = new File(db.getParent());
			// The parent directory is created first when absent, because FileOutputStream does not
			// create directories.
			if (!dir.exists()) {
				dir.mkdirs();
				copyDatabase(db);
			} else {
				copyDatabase(db);
			}
			ApiClient.getInstance().checkUpdate(handler);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Overwrites db with the asset of the same name in 1 MiB chunks. The nested finally blocks
	 * close the output and then the input, even if a read or write fails.
	 */
	private void copyDatabase(File db) throws IOException {
		Logger.logError("copy database");
		InputStream in = getAssets().open("seable");
		try {
			FileOutputStream fo = new FileOutputStream(db);
			try {
				byte[] buffer = new byte[1024 * 1024];
				int len = 0;

				while ((len = in.read(buffer)) > 0) {
					fo.write(buffer, 0, len);
				}
			} finally {
				fo.close();
			}
		} finally {
			in.close();
		}
	}

	/**
	 * Keeps the source's full width and its top designContentHeight (1638) rows. A bitmap shorter
	 * than that makes createBitmap throw; the exception is logged and null is returned.
	 */
	public Bitmap cropBitmap(Bitmap bmp, int dstWidth, int dstHeight) {
		try {
			int width = bmp.getWidth();
			int height = bmp.getHeight();

			// 按原图宽度，截取顶部设计稿内容高度的部分
			Bitmap dstBmp = Bitmap.createBitmap(bmp, 0, 0, width,
					designContentHeight, null, false);

			return dstBmp;

		} catch (Exception e) {
			Logger.logErrorWithThrowable("splash 146", e);
		}
		return null;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * With auto-login, adverts must also be ready; otherwise only location and services are
	 * needed. Either way the pending message 0 is removed and the exit message is sent: 1 after
	 * auto-login, 0 otherwise. The send is timed so the splash lasts at least splashDelay: after
	 * 1800 ms it is delayed by 5000 - 1800 = 3200 ms, and after 6000 ms it goes at once.
	 */
	final void navigateWhenReady() {
		if (isAutoLogin) {
			if (adReady && locationReady && serviceReady) {
				handler.removeMessages(0);
				Logger.logError("turn " + AppHelper.location.city
						+ " latitude " + AppHelper.location.latitude
						+ " longitude " + AppHelper.location.longitude);
				long l2 = System.currentTimeMillis();
				long l = l2 - startTime;
				Logger.logError(" l2 = " + l2 + " l = " + l);
				if (l >= splashDelay) {
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessageDelayed(1, splashDelay - l);
				}
			}
		} else {
			if (locationReady && serviceReady) {
				handler.removeMessages(0);
				Logger.logError("turn " + AppHelper.location.city
						+ " latitude " + AppHelper.location.latitude
						+ " longitude " + AppHelper.location.longitude);
				long l2 = System.currentTimeMillis();
				long l = l2 - startTime;
				Logger.logError(" l2 = " + l2 + " l = " + l);
				if (l >= splashDelay) {
					handler.sendEmptyMessage(0);
				} else {
					handler.sendEmptyMessageDelayed(0, splashDelay - l);
				}
			}
		}

	}

	@Override
	public void onLocation(Location loc) {
		Logger.logError(loc.toString());
		AppHelper.location.latitude = loc.latitude;
		AppHelper.location.longitude = loc.longitude;
		// Latitude and longitude are saved as floats in two separate commits; onCreate reads them
		// back on the next launch to decide whether the cached city can be used.
		BaseApplication
				.getInstance()
				.getSettings()
				.edit()
				.putFloat("latitude", (float) loc.latitude).commit();
		BaseApplication
				.getInstance()
				.getSettings()
				.edit()
				.putFloat("longitude", (float) loc.longitude).commit();
		// A fix without a city is reverse geocoded and onAddressResolved takes over. Otherwise the
		// city is saved, the data is reloaded with 2 as the last argument and navigation is
		// attempted.
		if (StringUtils.isEmpty(loc.city)) {
			geocoder.reverseGeocode(loc.latitude, loc.longitude);
		} else {
			locationReady = true;
			AppHelper.location.city = loc.city;

			BaseApplication.getInstance().getSettings().edit()
					.putString("cityname", loc.city).commit();

			BaseApplication.getInstance().initialized = true;
			loadAdverts(loc.city, 2);
			loadServices(loc.city, 2);
			loadRecommendations(loc.city, 2);
			navigateWhenReady();
		}
		// The street is only overwritten when the fix carries one.
		if (!StringUtils.isEmpty(loc.street)) {
			AppHelper.location.street = loc.street;
		}
	}

	@Override
	public void onAddressResolved(Location loc) {
		AppHelper.location.city = loc.city;
		AppHelper.location.street = loc.street;

		BaseApplication.getInstance().initialized = true;
		loadAdverts(loc.city, 2);
		loadServices(loc.city, 2);
		loadRecommendations(loc.city, 2);

		BaseApplication.getInstance().getSettings().edit()
				.putString("cityname", loc.city).commit();
		locationReady = true;
		Logger.logError(loc.toString());
	}

	/**
	 * Each of the three loaders looks up the City row whose CITY_NAME equals cityName. A name with
	 * no row sends no request, and a DbException is printed and otherwise ignored. what is passed
	 * on unchanged to the request.
	 */
	public void loadAdverts(String cityName, int what) {
		DbUtils dbUtils = BaseApplication.getInstance().getDbUtils();
		try {
			City item = dbUtils.findFirst(Selector.from(City.class).where(
					"CITY_NAME", "=", cityName));
			if (item != null) {
				ApiClient.getInstance().getAdverts(item.getCity_id(),
						BaseApplication.getInstance().uiHandler, what);
				Logger.logError("getAdv .... " + AppHelper.location.city
						+ " arg2 = " + what);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	public void loadServices(String cityName, int what) {
		DbUtils dbUtils = BaseApplication.getInstance().getDbUtils();
		try {
			City item = dbUtils.findFirst(Selector.from(City.class).where(
					"CITY_NAME", "=", cityName));
			if (item != null) {
				ApiClient.getInstance().getCityServices(item.getCity_id(),
						BaseApplication.getInstance().uiHandler, what);
				Logger.logError("getService ............"
						+ AppHelper.location.city + " arg2 = " + what);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	public void loadRecommendations(String cityName, int what) {
		DbUtils dbUtils = BaseApplication.getInstance().getDbUtils();
		try {
			City item = dbUtils.findFirst(Selector.from(City.class).where(
					"CITY_NAME", "=", cityName));
			if (item != null) {
				Logger.logError("getReCommend........."
						+ AppHelper.location.city + " arg2 = " + what);
				// Sends the current AppHelper.location coordinates as strings, with the fixed
				// argument "1" and the city id.
				ShopApi.getInstance().getShopList(
						"" + AppHelper.location.longitude,
						"" + AppHelper.location.latitude, "1",
						item.getCity_id(), BaseApplication.getInstance().uiHandler, what);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

}
