/*
 * Full-screen popup that shows a title plus the day, weather and temperature for today and the
 * next two days. Callers fill it through one of two showWeather overloads, one for Today/Future
 * beans and one for Weather beans, and set the title separately. A touch listener on the content
 * view dismisses the popup when a touch is released below the outside view's top.
 */
package com.galtelix.carwash.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.Future;
import com.galtelix.carwash.bean.Today;
import com.galtelix.carwash.bean.Weather;
import com.galtelix.carwash.util.StringUtils;

/**
 * 天气预报弹框.
 *
 */
public class WeatherPopup extends PopupWindow {
	/**
	 * Three rows of three text views, one row each for today, the next day and the day after.
	 */
	private final TextView titleView;
	private final TextView todayWeekView;
	private final TextView todayWeatherView;
	private final TextView todayTempView;
	private final TextView futureWeekView;
	private final TextView futureWeatherView;
	private final TextView futureTempView;
	private final TextView future2WeekView;
	private final TextView future2WeatherView;
	private final TextView future2TempView;
	View contentView;
	private Handler handler = new Handler();

	public WeatherPopup(Context context) {
		super(context);
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = mLayoutInflater.inflate(R.layout.popup_weather, null);
		titleView = (TextView) contentView.findViewById(R.id.weather_title);
		todayWeekView = (TextView) contentView.findViewById(R.id.today_week);
		todayWeatherView = (TextView) contentView.findViewById(R.id.today_weather);
		todayTempView = (TextView) contentView.findViewById(R.id.today_temp);
		futureWeekView = (TextView) contentView.findViewById(R.id.future_week);
		futureWeatherView = (TextView) contentView.findViewById(R.id.future_weather);
		futureTempView = (TextView) contentView.findViewById(R.id.future_temp);
		future2WeekView = (TextView) contentView.findViewById(R.id.future2_week);
		future2WeatherView = (TextView) contentView.findViewById(R.id.future2_weather);
		future2TempView = (TextView) contentView.findViewById(R.id.future2_temp);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.MyAnimation);
		setBackgroundDrawable(new ColorDrawable(0x64000000));

		// The listener is on the whole content view, and it decides from the touch position
		// whether the release closes the popup.
		contentView.setOnTouchListener(new WeatherTouchListener(this));

		init();
	}

	/**
	 * All three arguments are dereferenced, so each must be non-null.
	 */
	public void showWeather(Today today, Future future, Future future2) {
		todayWeekView.setText(today.getWeek());
		futureWeekView.setText(future.getWeek());
		future2WeekView.setText(future2.getWeek());

		todayWeatherView.setText(today.getWeather());
		futureWeatherView.setText(future.getWeather());
		future2WeatherView.setText(future2.getWeather());

		todayTempView.setText(today.getTemperature());
		futureTempView.setText(future.getTemperature());
		future2TempView.setText(future2.getTemperature());
	}

	/**
	 * Same filling as the other overload, for three Weather beans; none may be null.
	 */
	public void showWeather(Weather today, Weather future, Weather future2) {
		todayWeekView.setText(today.getWeek());
		futureWeekView.setText(future.getWeek());
		future2WeekView.setText(future2.getWeek());

		todayWeatherView.setText(today.getWeather());
		futureWeatherView.setText(future.getWeather());
		future2WeatherView.setText(future2.getWeather());

		todayTempView.setText(today.getTemperature());
		futureTempView.setText(future.getTemperature());
		future2TempView.setText(future2.getTemperature());
	}


	/**
	 * 今日天气文本为空时返回true.
	 */
	public boolean hasWeatherText() {
		// This reads the view's current text, so the result follows the last showWeather call.
		return StringUtils.isEmpty(todayWeatherView.getText());
	}

	/**
	 * The title is set apart from showWeather and is kept across refills.
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}

	private void init() {
		initViews();
		initListeners();
	}

	private void initListeners() {

	}

	private void initViews() {

	}
}
