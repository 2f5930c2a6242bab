package com.elrira.database;

/**
 * One stored city name. Rows read back by CityNameData.getCity carry only the name.
 */
public class City {
	private int id;
	private String cityName;

	public City() {
	}

	public City(int id, String cityName) {
		this.id = id;
		this.cityName = cityName;
	}

	public int getId() {
		return id;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
