/*
 * Parses hand-built weather replies with a SAX reader and GoogleWeatherHandler, as WeatherView
 * does, and checks the resulting WeatherSet. reply wraps one unit system and any number of
 * forecast blocks in a full document, so the tests can give forecast temperatures in Fahrenheit or
 * in Celsius. The handler's WeatherSet is read after parsing, including after a parse that throws.
 */
package com.melrelio.weather.weatherforecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/** The weather reply as WeatherView parses it. */
@RunWith(RobolectricTestRunner.class)
public class GoogleWeatherHandlerTest {

	/**
	 * The current conditions are fixed: 25 °C (77 °F), "Humidity: 55%" and "Wind: NE at 4 mph".
	 */
	private static String reply(String unitSystem, String forecasts) {
		return "<?xml version=\"1.0\"?><xml_api_reply version=\"1\"><weather>"
				+ "<forecast_information><forecast_date data=\"2012-05-05\"/>"
				+ "<unit_system data=\"" + unitSystem + "\"/></forecast_information>"
				+ "<current_conditions><condition data=\"Clear\"/><temp_f data=\"77\"/>"
				+ "<temp_c data=\"25\"/><humidity data=\"Humidity: 55%\"/>"
				+ "<icon data=\"/ig/images/weather/sunny.gif\"/>"
				+ "<wind_condition data=\"Wind: NE at 4 mph\"/></current_conditions>"
				+ forecasts + "</weather></xml_api_reply>";
	}

	/**
	 * The icon path repeats the day name, so each forecast's icon URL shows which block it came
	 * from.
	 */
	private static String forecast(String day, int low, int high) {
		return "<forecast_conditions><day_of_week data=\"" + day + "\"/><low data=\"" + low
				+ "\"/><high data=\"" + high + "\"/><icon data=\"/ig/images/weather/" + day
				+ ".gif\"/><condition data=\"Clear\"/></forecast_conditions>";
	}

	/**
	 * The handler receives the SAX events; its WeatherSet is read from it after parse returns.
	 */
	private static GoogleWeatherHandler parse(String xml) throws Exception {
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		GoogleWeatherHandler handler = new GoogleWeatherHandler();
		reader.setContentHandler(handler);
		reader.parse(new InputSource(new StringReader(xml)));
		return handler;
	}

	@Test
	public void keepsForecastsInOrderInCelsius() throws Exception {
		WeatherSet us = parse(reply("US", forecast("Sat", 50, 68) + forecast("Sun", 32, 212))).getWeatherSet();
		ArrayList<WeatherForecastCondition> days = us.getWeatherForecastConditions();
		assertEquals(2, days.size());
		assertEquals("Sat", days.get(0).getDayofWeek());
		// In the US system the forecast temperatures are Fahrenheit and come back converted: 50 →
		// 10, 68 → 20, 32 → 0 and 212 → 100.
		assertEquals(10, days.get(0).getTempMinCelsius());
		assertEquals(20, days.get(0).getTempMaxCelsius());
		assertEquals("Sun", days.get(1).getDayofWeek());
		assertEquals(0, days.get(1).getTempMinCelsius());
		assertEquals(100, days.get(1).getTempMaxCelsius());
		assertEquals("/ig/images/weather/Sun.gif", days.get(1).getIconURL());
		WeatherCurrentCondition now = us.getWeatherCurrentCondition();
		assertEquals(25, now.getTempCelcius());
		// "Humidity: " is ten characters, so characters 10 to 13 are "55%"; the wind's second word
		// is the direction.
		assertEquals("55%", now.getHumidity().substring(10, 13));
		assertEquals("NE", now.getWindCondition().split(" ")[1]);

		WeatherSet si = parse(reply("SI", forecast("Mon", 10, 20))).getWeatherSet();
		// In the SI system the same getters return the values as given, 10 and 20.
		assertEquals(10, si.getWeatherForecastConditions().get(0).getTempMinCelsius());
		assertEquals(20, si.getWeatherForecastConditions().get(0).getTempMaxCelsius());
	}

	@Test
	public void anEmptyOrFailedParseLeavesAnEmptyForecastList() throws Exception {
		// A reply with only problem_cause and no forecast blocks gives an empty list, not null.
		WeatherSet problem = parse("<xml_api_reply version=\"1\"><weather>"
				+ "<problem_cause data=\"\"/></weather></xml_api_reply>").getWeatherSet();
		assertTrue(problem.getWeatherForecastConditions().isEmpty());

		GoogleWeatherHandler handler = new GoogleWeatherHandler();
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		reader.setContentHandler(handler);
		try {
			reader.parse(new InputSource(new StringReader("<html><body>gone")));
			fail("a broken reply does not parse");
		} catch (SAXException expected) {
		}
		// After a failed parse the handler still holds a WeatherSet, with an empty forecast list.
		assertNotNull(handler.getWeatherSet());
		assertTrue(handler.getWeatherSet().getWeatherForecastConditions().isEmpty());
	}
}
