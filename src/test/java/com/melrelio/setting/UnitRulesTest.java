/*
 * Checks the unit rules: MashupManager's distance, elevation and speed strings follow the unit
 * stored through SettingManager, and WeatherUtils converts temperatures in whole degrees.
 */
package com.melrelio.setting;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.weather.weatherforecast.WeatherUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The unit rules that Settings, the Hike screen, the store list and the weather screen rest on. */
@RunWith(RobolectricTestRunner.class)
public class UnitRulesTest {

	@Test
	public void distancesElevationsAndSpeedsFollowTheUnitSetting() {
		Application app = RuntimeEnvironment.getApplication();
		MashupManager units = new MashupManager(app);
		// The same MashupManager is used after the unit changes, so it must read the setting on
		// each call, not once when it is built.
		new SettingManager(app).setUnit(SettingManager.METRIC);
		assertEquals("10.000 km", units.getDistanceByUnit(10f));
		assertEquals("1000.000 m", units.getElevationByUnit(1000.0));
		assertEquals("12.00 km/h", units.getSpeedByUnit(12f));

		new SettingManager(app).setUnit(SettingManager.IMPERIAL);
		// 10 km × 0.621371 gives 6.214 mi; 1000 m gives 3280.840 ft; 12 km/h gives 7.46 mi/h.
		assertEquals("6.214 mi", units.getDistanceByUnit(10f));
		assertEquals("3280.840 ft", units.getElevationByUnit(1000.0));
		assertEquals("7.46 mi/h", units.getSpeedByUnit(12f));
		// getDistance gives the same converted number with two decimals and no unit.
		assertEquals("6.21", units.getDistance(10f));
	}

	@Test
	public void temperaturesConvertBothWaysAndTruncateTowardZero() {
		assertEquals(212, WeatherUtils.celsiusToFahrenheit(100));
		assertEquals(-40, WeatherUtils.celsiusToFahrenheit(-40));
		// 37 °C is 98.6 °F, truncated to 98; 31 °F is about -0.56 °C, truncated toward zero to 0;
		// 0 °F is about -17.8 °C, giving -17.
		assertEquals(98, WeatherUtils.celsiusToFahrenheit(37));
		assertEquals(14, WeatherUtils.celsiusToFahrenheit(-10));
		assertEquals(100, WeatherUtils.fahrenheitToCelsius(212));
		assertEquals(-40, WeatherUtils.fahrenheitToCelsius(-40));
		assertEquals(0, WeatherUtils.fahrenheitToCelsius(31));
		assertEquals(-17, WeatherUtils.fahrenheitToCelsius(0));
	}
}
