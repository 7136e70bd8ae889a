package com.galtelix.carwash.recharge;

import android.content.Context;

import com.iflytek.cloud.speech.SpeechUser;

/**
 * 语音: logs the app in to the iFlytek speech service while the HUD is open (enable) and out when
 * it closes (disable). The login result goes to SpeechResultListener.
 */
public class VoiceInputHost {

	private static final String APP_ID = "YOUR_IFLYTEK_APP_ID";

	private static VoiceInputHost instance;

	private final Context context;

	private VoiceInputHost(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized VoiceInputHost getInstance(Context context) {
		if (instance == null) {
			instance = new VoiceInputHost(context);
		}
		return instance;
	}

	public void enable() {
		SpeechUser.getUser().login(context, null, null, "appid=" + APP_ID,
				new SpeechResultListener(this));
	}

	public void disable() {
		SpeechUser.getUser().logout();
	}
}
