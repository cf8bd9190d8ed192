package com.melrelio.weather.weatherforecast;

/**
 * The current condition of a weather reply. Humidity and wind keep the text as sent, such as
 * "Humidity: 55%" and "Wind: N at 4 mph"; iconURL is a path on the weather host.
 */
public class WeatherCurrentCondition {
	private String iconURL;
	private String humidity;
	private String windCondition;
	private int tempCelcius;

	public String getIconURL() {
		return iconURL;
	}
	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}
	public String getHumidity() {
		return humidity;
	}
	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}
	public String getWindCondition() {
		return windCondition;
	}
	public void setWindCondition(String windCondition) {
		this.windCondition = windCondition;
	}
	public int getTempCelcius() {
		return tempCelcius;
	}
	public void setTempCelcius(int tempCelcius) {
		this.tempCelcius = tempCelcius;
	}
}
