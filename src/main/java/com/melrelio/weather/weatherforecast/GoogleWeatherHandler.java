package com.melrelio.weather.weatherforecast;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the weather reply: forecast_information (unit_system), current_conditions and
 * one forecast_conditions element per day, each value in a "data" attribute. Forecast low and
 * high come in Fahrenheit when unit_system is "US" and are kept in Celsius. getWeatherSet never
 * returns null, and its forecast list stays empty when nothing was parsed.
 */
public class GoogleWeatherHandler extends DefaultHandler {
	private WeatherSet weatherSet = new WeatherSet();
	private boolean in_current_conditions;
	private boolean in_forecast_conditions;
	private boolean usingSITemperature = true;

	public WeatherSet getWeatherSet() {
		return weatherSet;
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName,
			Attributes atts) throws SAXException {
		// A parser that is not namespace-aware may leave localName empty and give only qName.
		String tag = localName.length() > 0 ? localName : qName;
		String data = atts.getValue("data");

		if (tag.equals("current_conditions")) {
			weatherSet.setWeatherCurrentCondition(new WeatherCurrentCondition());
			in_current_conditions = true;
		} else if (tag.equals("forecast_conditions")) {
			weatherSet.getWeatherForecastConditions().add(new WeatherForecastCondition());
			in_forecast_conditions = true;
		} else if (tag.equals("unit_system")) {
			usingSITemperature = !"US".equalsIgnoreCase(data);
		} else if (in_current_conditions) {
			WeatherCurrentCondition current = weatherSet.getWeatherCurrentCondition();
			if (tag.equals("icon")) {
				current.setIconURL(data);
			} else if (tag.equals("temp_c")) {
				current.setTempCelcius(Integer.parseInt(data));
			} else if (tag.equals("humidity")) {
				current.setHumidity(data);
			} else if (tag.equals("wind_condition")) {
				current.setWindCondition(data);
			}
		} else if (in_forecast_conditions) {
			WeatherForecastCondition forecast = weatherSet.getWeatherForecastConditions().get(
					weatherSet.getWeatherForecastConditions().size() - 1);
			if (tag.equals("day_of_week")) {
				forecast.setDayofWeek(data);
			} else if (tag.equals("icon")) {
				forecast.setIconURL(data);
			} else if (tag.equals("low")) {
				forecast.setTempMinCelsius(toCelsius(Integer.parseInt(data)));
			} else if (tag.equals("high")) {
				forecast.setTempMaxCelsius(toCelsius(Integer.parseInt(data)));
			}
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		String tag = localName.length() > 0 ? localName : qName;
		if (tag.equals("current_conditions")) {
			in_current_conditions = false;
		} else if (tag.equals("forecast_conditions")) {
			in_forecast_conditions = false;
		}
	}

	private int toCelsius(int temperature) {
		return usingSITemperature ? temperature : WeatherUtils.fahrenheitToCelsius(temperature);
	}
}
