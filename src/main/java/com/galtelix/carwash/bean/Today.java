/*
 * Today's entry of the weather reply held by Wether: date_y, week, weather and temperature as
 * received text, the same shape as Future except that the date field is date_y.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;

public class Today implements Serializable {

	private String date_y;
	private String week;
	private String weather;
	private String temperature;

	public String getDate_y() {
		return date_y;
	}

	public void setDate_y(String date_y) {
		this.date_y = date_y;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

}
