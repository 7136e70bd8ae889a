/*
 * Getters and setters let a parser fill date, week, weather and temperature; every value stays as
 * received text, so no date or temperature parsing happens here.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;

/**
 * One day of the weather forecast (read by fastjson).
 */
public class Future implements Serializable {

	private String date;
	private String week;
	private String weather;
	private String temperature;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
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
