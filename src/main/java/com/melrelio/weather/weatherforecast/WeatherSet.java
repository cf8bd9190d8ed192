package com.melrelio.weather.weatherforecast;

import java.util.ArrayList;

/**
 * The current condition and the forecasts of one weather reply. The forecast list is never null;
 * entry 0 is today.
 */
public class WeatherSet {
	private WeatherCurrentCondition weatherCurrentCondition;
	private ArrayList<WeatherForecastCondition> weatherForecastConditions = new ArrayList<WeatherForecastCondition>();

	public WeatherCurrentCondition getWeatherCurrentCondition() {
		return weatherCurrentCondition;
	}
	public void setWeatherCurrentCondition(WeatherCurrentCondition weatherCurrentCondition) {
		this.weatherCurrentCondition = weatherCurrentCondition;
	}
	public ArrayList<WeatherForecastCondition> getWeatherForecastConditions() {
		return weatherForecastConditions;
	}
}
