/*
 * Drives the weather screens end to end: the weather view opened from the map, the weather
 * settings and the place picker. The test fetches expected values itself from the same weather
 * feed and time-zone service, so the checks compare the screen with what those services answer
 * now. The first test is one session in order: the map centre in °C, a switch to °F, a place saved
 * and named by the shadowed geocoder, steps to it and back with ">", then deletion by long press.
 * The second test saves a place the geocoder cannot name.
 */
package com.melrelio.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.melrelio.AppTestBase;
import com.melrelio.R;
import com.melrelio.hikematepro.MapTab_ver2;
import com.melrelio.weather.weatherforecast.WeatherUtils;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The weather at the map's centre and at saved places, in °C or °F. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest extends AppTestBase {
	/**
	 * GeoPoint takes microdegrees: Singapore is 1.29° N, 103.85° E, and the Reykjavik point is
	 * 64.14° N, 21.94° W.
	 */
	private static final GeoPoint SINGAPORE = new GeoPoint(1290000, 103850000);
	private static final GeoPoint REYKJAVIK = new GeoPoint(64140000, -21940000);

	@Test
	public void showsTheFeedForTheMapCentreAndASavedPlaceInEitherUnit() throws Exception {
		MapTab_ver2 map = Robolectric.buildActivity(MapTab_ver2.class).setup().get();
		((MapView) map.findViewById(R.id.geoMap)).getController().setCenter(SINGAPORE);
		clickText(map, "Weather");
		ActivityController<WeatherView> weatherScreen = Robolectric.buildActivity(WeatherView.class, waitForStart(map)).setup();
		WeatherView weather = weatherScreen.get();
		waitForWeather(weather);
		// The feed's own Celsius value for the map centre, used for the °C check here and for the
		// °F checks later.
		int here = currentTempC(SINGAPORE);
		assertEquals(here + "°C", shownText(weather, R.id.currentTemp));
		// Sunrise rows match the time-zone service's answer for the dates WeatherUtils.getDay
		// gives for offsets 0 and 1.
		assertEquals(sunrise(SINGAPORE, WeatherUtils.getDay(0)), shownText(weather, R.id.todaySunriseTime));
		assertEquals(sunrise(SINGAPORE, WeatherUtils.getDay(1)), shownText(weather, R.id.waetherSunriseTime1));
		assertTrue(((ImageView) weather.findViewById(R.id.todayWeatherIcon)).getDrawable() instanceof BitmapDrawable);
		// The wind arrow that the wind direction turns.
		assertEquals(R.drawable.weather_wind_arrow,
				shadowOf(((ImageView) weather.findViewById(R.id.windConditionIcon)).getDrawable()).getCreatedFromResId());

		// Weather settings: °F, and a place picked on the map, named by the platform's geocoder.
		clickText(weather, "Settings");
		ActivityController<WeatherSetting> settingScreen = Robolectric.buildActivity(WeatherSetting.class, waitForStart(weather)).setup();
		WeatherSetting setting = settingScreen.get();
		setting.findViewById(R.id.temperTypeF).performClick();
		// Both units' texts read on their buttons, and the chosen button stands out from the other.
		Button chosen = (Button) setting.findViewById(R.id.temperTypeF);
		Button other = (Button) setting.findViewById(R.id.temperTypeC);
		// A ratio of at least 3 between text and background on each unit button, and between the
		// two backgrounds, keeps the chosen unit readable and distinguishable.
		assertTrue(contrast(chosen.getCurrentTextColor(), colourOf(chosen)) >= 3);
		assertTrue(contrast(other.getCurrentTextColor(), colourOf(other)) >= 3);
		assertTrue(contrast(colourOf(chosen), colourOf(other)) >= 3);
		clickText(setting, "Add");
		Intent add = waitForStart(setting);
		// The settings screen is paused while the picker runs and resumed after it, as a real
		// return would do, so the saved place appears in its list.
		settingScreen.pause();
		OtherLocalWeather picker = Robolectric.buildActivity(OtherLocalWeather.class, add).setup().get();
		Address reykjavik = new Address(Locale.US);
		reykjavik.setCountryName("Iceland");
		reykjavik.setLocality("Reykjavik");
		// geocoder is a private field of the picker; reflection reaches its instance so that its
		// shadow can be given the address to return.
		Field geocoder = OtherLocalWeather.class.getDeclaredField("geocoder");
		geocoder.setAccessible(true);
		shadowOf((Geocoder) geocoder.get(picker)).setFromLocation(Arrays.asList(reykjavik));
		MapView pickerMap = (MapView) picker.findViewById(R.id.googleMapView);
		pickerMap.getController().setCenter(REYKJAVIK);
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point and time make a tap, on which the picker names the
		// map centre.
		pickerMap.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		pickerMap.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		// The name reads "country, locality".
		assertEquals("Iceland, Reykjavik", shownText(picker, R.id.mapCenterLocation));
		clickText(picker, "Save");
		assertTrue(picker.isFinishing());
		settingScreen.resume();
		ListView places = (ListView) setting.findViewById(R.id.otherLocalList);
		// populateItems lays out the ListView's rows so that getChildAt returns the first row.
		shadowOf(places).populateItems();
		assertEquals("Iceland, Reykjavik", ((TextView) places.getChildAt(0).findViewById(R.id.listRow)).getText().toString());
		clickText(setting, "Back");
		settingScreen.pause();

		// Back on the weather screen: °F now, and ">" steps to the saved place and back.
		weatherScreen.pause().resume();
		// After the pause and resume, the screen fetches again and picks up the °F setting.
		waitForWeather(weather);
		assertEquals(WeatherUtils.celsiusToFahrenheit(here) + "°F", shownText(weather, R.id.currentTemp));
		clickText(weather, ">");
		waitForWeather(weather);
		assertEquals("Iceland, Reykjavik", shownText(weather, R.id.weatherLocalName));
		int there = currentTempC(REYKJAVIK);
		// The two places must differ in temperature, or the °F check could not tell which place
		// was fetched.
		assertNotEquals(here, there);
		assertEquals(WeatherUtils.celsiusToFahrenheit(there) + "°F", shownText(weather, R.id.currentTemp));
		assertEquals(sunrise(REYKJAVIK, WeatherUtils.getDay(0)), shownText(weather, R.id.todaySunriseTime));
		clickText(weather, ">");
		waitForWeather(weather);
		// A second ">" returns to the map centre, named by the weatherLocalName string.
		assertEquals(weather.getString(R.string.weatherLocalName), shownText(weather, R.id.weatherLocalName));
		assertEquals(WeatherUtils.celsiusToFahrenheit(here) + "°F", shownText(weather, R.id.currentTemp));

		// A long press deletes the saved place.
		settingScreen.resume();
		shadowOf(places).populateItems();
		places.getChildAt(0).performLongClick();
		// Confirms deletion with the dialog's positive button; idling the looper lets the list
		// update before it is counted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, places.getAdapter().getCount());
		// The place is gone from the database too, not only from the list.
		assertTrue(new com.melrelio.data.DataManager(setting).selectAllOtherLocal().isEmpty());
	}

	@Test
	public void aPlaceTheGeocoderCannotNameIsSavedWithoutTheLastPlacesName() throws Exception {
		OtherLocalWeather picker = Robolectric.buildActivity(OtherLocalWeather.class).setup().get();
		Address reykjavik = new Address(Locale.US);
		reykjavik.setCountryName("Iceland");
		reykjavik.setLocality("Reykjavik");
		Field geocoder = OtherLocalWeather.class.getDeclaredField("geocoder");
		geocoder.setAccessible(true);
		Geocoder places = (Geocoder) geocoder.get(picker);
		MapView map = (MapView) picker.findViewById(R.id.googleMapView);
		shadowOf(places).setFromLocation(Arrays.asList(reykjavik));
		map.getController().setCenter(REYKJAVIK);
		tap(map);
		// An empty list means the geocoder cannot name Singapore.
		shadowOf(places).setFromLocation(new ArrayList<Address>());
		map.getController().setCenter(SINGAPORE);
		tap(map);
		clickText(picker, "Save");
		// The saved place has Singapore's position and a null city name, not the Reykjavik name
		// found by the earlier tap.
		com.melrelio.vo.OtherLocalInfo saved = new com.melrelio.data.DataManager(picker).selectAllOtherLocal().get(0);
		assertEquals(SINGAPORE.getLatitudeE6(), saved.getLatE6());
		assertNull(saved.getCityName());
	}

	private static void tap(MapView map) {
		long now = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	/** Waits until the screen shows the current temperature and the last forecast row's sunset, then lets every fetch end. */
	private static void waitForWeather(final WeatherView weather) throws Exception {
		waitFor("the weather", new Callable<Boolean>() {
			public Boolean call() {
				return shownText(weather, R.id.currentTemp).length() > 0 && shownText(weather, R.id.waetherSunsetTime3).length() > 0;
			}
		});
		joinNewThreads(new ArrayList<Thread>());
	}

	/** The colour of the plain placeholder the button has for background. */
	private static int colourOf(Button button) throws Exception {
		// The resource the background was created from is read as a raw image, and its top-left
		// pixel gives the colour; getRGB includes alpha, which luminance ignores.
		int art = shadowOf(button.getBackground()).getCreatedFromResId();
		InputStream in = button.getResources().openRawResource(art);
		try {
			return ImageIO.read(in).getRGB(0, 0);
		} finally {
			in.close();
		}
	}

	/** The contrast ratio of two colours (WCAG): 1 for the same, 21 for black and white. */
	private static double contrast(int a, int b) {
		// Adding 0.05 to each luminance keeps the ratio finite for black: black against white
		// gives 1.05 / 0.05 = 21.
		double la = luminance(a) + 0.05, lb = luminance(b) + 0.05;
		return Math.max(la, lb) / Math.min(la, lb);
	}

	private static double luminance(int colour) {
		double l = 0;
		double[] weights = { 0.2126, 0.7152, 0.0722 };
		for (int i = 0; i < 3; i++) {
			// Shifts of 16, 8 and 0 pick red, green and blue from the packed colour, each scaled
			// to 0..1 and linearised before weighting.
			double c = ((colour >> (16 - 8 * i)) & 0xff) / 255.0;
			l += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
		}
		return l;
	}

	/** What the weather feed answers for the place, as the app asks for it. */
	private static int currentTempC(GeoPoint p) throws Exception {
		// The query gives latitude and longitude in microdegrees after three empty fields; the
		// answer's temp_c may be negative.
		String feed = get("http://www.google.com/ig/api?weather=,,," + p.getLatitudeE6() + "," + p.getLongitudeE6());
		return Integer.parseInt(find(feed, "<temp_c data=\"(-?\\d+)\""));
	}

	/** HH:mm of sunrise as the time-zone service answers for the place and date. */
	private static String sunrise(GeoPoint p, String date) throws Exception {
		// This service takes degrees, so the microdegree values are divided by 1E6.
		String reply = get("http://ws.geonames.org/timezone?lat=" + p.getLatitudeE6() / 1E6 + "&lng=" + p.getLongitudeE6() / 1E6 + "&date=" + date);
		// The reply's sunrise has a date before the time; the group keeps only HH:mm.
		return find(reply, "<sunrise>\\S+ (\\d\\d:\\d\\d)</sunrise>");
	}

	private static String get(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		try {
			// The \A delimiter makes the Scanner return the whole stream as one token; an empty
			// stream makes next() throw.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} finally {
			in.close();
		}
	}

	private static String find(String text, String regex) {
		Matcher m = Pattern.compile(regex).matcher(text);
		// A missing match fails the test with the pattern as its message, before group is called.
		assertTrue(regex, m.find());
		return m.group(1);
	}
}
