/*
 * Keeps process-wide state in static fields: update info, city, address parts, location, app
 * config, share data and login flags. It also throttles repeated actions by time and builds input
 * filters that cap text by GBK byte length. It stores one User as Base64 text of its Java
 * serialization in a private SharedPreferences file and reads it back. saveUser and loadUser use
 * the same "base64" file and "person" key, so loadUser returns what the last successful saveUser
 * wrote.
 */
package com.galtelix.carwash.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.InputFilter;
import android.util.Base64;

import com.galtelix.carwash.amaphelp.Location;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.AppConfig;
import com.galtelix.carwash.bean.City;
import com.galtelix.carwash.bean.InsuranceIntro;
import com.galtelix.carwash.bean.Update;
import com.galtelix.carwash.bean.User;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class AppHelper
{
	/**
	 * 升级app的信息类
	 */
	public static Update updateInfo;
	/**
	 * 城市
	 */
	public static City city;
	/**
	 * 当前详细地址
	 */
	public static String currentAddress;
	/**
	 * 当前省份
	 */
	public static String currentProvince;
	/**
	 * 当前辖区
	 */
	public static String currentDistrict;
	/**
	 * 当前详细街区
	 */
	public static String currentStreet;
	/**
	 * 定位
	 */
	public static Location location;
	/**
	 * 应用的配置信息
	 */
	public static AppConfig appConfig;
	/**
	 * 车险介绍 that the insurance tab (main/InsuranceFragment) shows; null until set
	 */
	public static InsuranceIntro insuranceIntro;
	/**
	 * 分享图片, from the update check
	 */
	public static String sharePic;

	/**
	 * Both directory paths are fixed once, when the class loads, from the external storage root at
	 * that moment.
	 */
	public static final String cacheDir = Environment.getExternalStorageDirectory().toString() + "/11washcrash/";
	public static final String httpErrorLogDir = Environment.getExternalStorageDirectory().toString() + "/11httperrorwashcrash/";
	
	/**
	 * Returns true when called again less than debounceTime ms after the last accepted call. Only
	 * a false result moves lastCheckTime, so a burst is timed from its first call. With debounce
	 * 500 and an accepted call at 1000, a call at 1300 gives 300 and returns true. A call at 1600
	 * gives 600, returns false and records 1600. A gap of zero or less also counts as outside the
	 * window.
	 */
	public static boolean isWithinDebounce(long debounceTime){
		long currentTime = System.currentTimeMillis();  
	    long time = currentTime - lastCheckTime;  
	    if (0 < time && time < debounceTime) {  
	        return true;  
	    }  
	    lastCheckTime = currentTime;  
	    return false;
	}
	
	public static void saveUser(User user){
		SharedPreferences base64 = BaseApplication.getInstance().getSharedPreferences("base64", Context.MODE_PRIVATE);
		ObjectOutputStream oos;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(user);
			byte[] b = baos.toByteArray();
			// The Base64 text is what loadUser decodes, so both methods must keep the same flags.
			String encode = new String(Base64.encode(b, Base64.DEFAULT));
			SharedPreferences.Editor e = base64.edit();
			e.putString("person", encode);
			e.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static User loadUser(){
		User user = null;
		try {
			SharedPreferences base64 = BaseApplication.getInstance().getSharedPreferences("base64", Context.MODE_PRIVATE);
			// Any failure in reading, decoding or deserialising is printed and null is returned,
			// so callers must handle a null User.
			String str = base64.getString("person", "");
			byte[] bytes = Base64.decode(str, Base64.DEFAULT);
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
			ObjectInputStream ois = new ObjectInputStream(bais);
			user = (User)ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return user;
	}
	
	/**
	 * Starts at 0, so the first isWithinDebounce call measures against the epoch and returns false
	 * for any realistic window.
	 */
	private static long lastCheckTime = 0;

	public static String wxAppId = "YOUR_WX_APP_ID";

	public static String wxAppSecret = "YOUR_WX_APP_SECRET";
	
	public static boolean debugEnabled = true;
	
	public static boolean loggedIn = false;
	
	public static String pendingMessage = "";
	
	public static String pendingTitle = "";

	/**
	 * 分享结果广播的 action 后缀: the share answer screens send "com.galtelix.carwash.share" + this.
	 */
	public static String actionSuffix = "";
	
	public static InputFilter[] createByteLengthFilters(Context context, String toastMsg,
			int limitByteLength) {
		// Each filter allows at most 50 characters and limitByteLength GBK bytes, whichever limit
		// is reached first.
		int lengthTemp = 50;
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new ByteLengthFilter(lengthTemp, limitByteLength, toastMsg,
				context);
		return filters;
	}
}
