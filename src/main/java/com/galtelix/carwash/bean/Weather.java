/*
 * Holds one day's weather as three strings (week, weather, temperature) with a getter and setter
 * for each, and is Serializable so it can be stored or passed whole.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;

public class Weather implements Serializable {

	/**
	 * Each field is the text as set, with no parsing or unit, and stays null until its setter is
	 * called.
	 */
	private String week;
	private String weather;
	private String temperature;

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
