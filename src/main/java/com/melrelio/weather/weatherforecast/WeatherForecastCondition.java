package com.melrelio.weather.weatherforecast;

/**
 * One day of a weather forecast. Temperatures are in degrees Celsius; date is "yyyy-MM-dd" and is
 * set by the screen, not by the reply.
 */
public class WeatherForecastCondition {
	private String dayofWeek;
	private String date;
	private String iconURL;
	private int tempMinCelsius;
	private int tempMaxCelsius;

	public String getDayofWeek() {
		return dayofWeek;
	}
	public void setDayofWeek(String dayofWeek) {
		this.dayofWeek = dayofWeek;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getIconURL() {
		return iconURL;
	}
	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}
	public int getTempMinCelsius() {
		return tempMinCelsius;
	}
	public void setTempMinCelsius(int tempMinCelsius) {
		this.tempMinCelsius = tempMinCelsius;
	}
	public int getTempMaxCelsius() {
		return tempMaxCelsius;
	}
	public void setTempMaxCelsius(int tempMaxCelsius) {
		this.tempMaxCelsius = tempMaxCelsius;
	}
}
