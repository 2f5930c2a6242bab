/*
 * Holds one forecast day as plain strings. Being Serializable lets an ArrayList of these go into
 * an Intent as a single value.
 */
package com.elrira.getWeather;

import java.io.Serializable;

/**
 * One forecast day; DetailsPage gets a list of them in the "ForecastCond" extra.
 */
public class ForecastCond implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Each field is stored unchanged by its setter and stays null until it is set.
	 */
	private String day, high, low, icon, condition;

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getHigh() {
		return high;
	}

	public void setHigh(String high) {
		this.high = high;
	}

	public String getLow() {
		return low;
	}

	public void setLow(String low) {
		this.low = low;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}
}
