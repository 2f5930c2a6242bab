/*
 * Holds one place's current conditions as plain strings, with a getter and setter for each field.
 * Being Serializable lets the whole object travel as one Intent value, and the tests read it back
 * with getSerializableExtra.
 */
package com.elrira.getWeather;

import java.io.Serializable;

/**
 * Current conditions of one place, handed to DetailsPage in the "CurrentCond" extra.
 */
public class CurrentCond implements Serializable {
	/**
	 * Java serialization compares this id when it reads the object back. With only String fields,
	 * each value, null included, comes back as it was written.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every field is a String, and no setter converts or checks its value. So getTempF returns
	 * exactly what was set, such as "68", or null if nothing was set.
	 */
	private String city, condition, tempF, tempC, humidity, icon, wind_condition;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getTempF() {
		return tempF;
	}

	public void setTempF(String tempF) {
		this.tempF = tempF;
	}

	public String getTempC() {
		return tempC;
	}

	public void setTempC(String tempC) {
		this.tempC = tempC;
	}

	public String getHumidity() {
		return humidity;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getWind_condition() {
		return wind_condition;
	}

	public void setWind_condition(String wind_condition) {
		this.wind_condition = wind_condition;
	}
}
