/*
 * Shows current weather, a three-day forecast and sunrise and sunset times for the device position
 * and for saved places, and cycles between places with next and previous buttons. onResume builds
 * the list of places and shows the first one. Each place starts two independent background jobs:
 * getWeather parses a weather feed and hands a WeatherSet to googleWeatherInfoHandler, while
 * updateSunriseNsunset chains one thread per day that calls getSunCalculator and posts the times
 * to handler. The weatherRequest counter and the shared thread field let results for a place that
 * is no longer shown be dropped. Background threads pass results to the two Handlers, which update
 * the views on the UI thread.
 */
package com.melrelio.weather;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrelio.R;
import com.melrelio.data.DataManager;
import com.melrelio.setting.SettingManager;
import com.melrelio.vo.OtherLocalInfo;
import com.melrelio.weather.weatherforecast.GeonamesHandler;
import com.melrelio.weather.weatherforecast.GoogleWeatherHandler;
import com.melrelio.weather.weatherforecast.WeatherCurrentCondition;
import com.melrelio.weather.weatherforecast.WeatherForecastCondition;
import com.melrelio.weather.weatherforecast.WeatherSet;
import com.melrelio.weather.weatherforecast.WeatherUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class WeatherView extends Activity {
	private ImageView todayWeatherIcon;
	private ImageView windConditionIcon;
	private TextView currentTemp;
	private TextView todayHighTemp;
	private TextView todayLowTemp;
	private TextView todaySunriseTime;
	private TextView todaySunsetTime;
	private TextView windSpeed;
	private TextView currentHumidity;
	private TextView waetherLocalName;

	private ImageView waetherIcon1;
	private TextView waetherHigh1;
	private TextView waetherLow1;
	private TextView waetherDate1;
	private TextView waetherSunriseTime1;
	private TextView waetherSunsetTime1;

	private ImageView waetherIcon2;
	private TextView waetherHigh2;
	private TextView waetherLow2;
	private TextView waetherDate2;
	private TextView waetherSunriseTime2;
	private TextView waetherSunsetTime2;

	private ImageView waetherIcon3;
	private TextView waetherHigh3;
	private TextView waetherLow3;
	private TextView waetherDate3;
	private TextView waetherSunriseTime3;
	private TextView waetherSunsetTime3;

	/**
	 * Last weather set accepted by googleWeatherInfoHandler; replaced on each accepted response.
	 */
	private WeatherSet ws;
	private SettingManager settingManager;

	/**
	 * Size of selectAllOtherLocal after the device position has been prepended; it is only
	 * assigned when saved places exist.
	 */
	private int otherLocalSize;
	private DataManager dataManager;
	private ArrayList<OtherLocalInfo> selectAllOtherLocal;
	protected AlertDialog alert;

	/**
	 * Pivot for the wind compass rotation: half the icon's width and height, filled in after the
	 * first layout. Both stay 0 until then, so an earlier rotation would pivot on the top-left
	 * corner.
	 */
	protected static float w;
	protected static float h;
	
	private boolean isDegreesCelsius = true;

	private int latitude;
	private int longitude;

	/**
	 * Index into selectAllOtherLocal of the place shown; once the list is built, 0 is the device
	 * position.
	 */
	private int localIndex = -1;
	/**
	 * Newest link in the sunrise/sunset thread chain. A running link compares itself with this
	 * field so that only the newest chain keeps posting, and the next and previous buttons
	 * interrupt it.
	 */
	private volatile Thread thread;
	/**
	 * Incremented by every getWeather call; responses and error toasts that carry an older number
	 * are ignored.
	 */
	private int weatherRequest;
	
	protected String[] sunCalculator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.weather);
		todayWeatherIcon = (ImageView) findViewById(R.id.todayWeatherIcon);
		windConditionIcon = (ImageView) findViewById(R.id.windConditionIcon);
		currentTemp = (TextView) findViewById(R.id.currentTemp);
		todayHighTemp = (TextView) findViewById(R.id.todayHighTemp);
		todayLowTemp = (TextView) findViewById(R.id.todayLowTemp);
		todaySunriseTime = (TextView) findViewById(R.id.todaySunriseTime);
		todaySunsetTime = (TextView) findViewById(R.id.todaySunsetTime);
		windSpeed = (TextView) findViewById(R.id.windSpeed);
		currentHumidity = (TextView) findViewById(R.id.currentHumidity);
		waetherLocalName = (TextView) findViewById(R.id.weatherLocalName);

		waetherIcon1 = (ImageView) findViewById(R.id.waetherIcon1);
		waetherHigh1 = (TextView) findViewById(R.id.waetherHigh1);
		waetherLow1 = (TextView) findViewById(R.id.waetherLow1);
		waetherDate1 = (TextView) findViewById(R.id.waetherDate1);
		waetherSunriseTime1 = (TextView) findViewById(R.id.waetherSunriseTime1);
		waetherSunsetTime1 = (TextView) findViewById(R.id.waetherSunsetTime1);

		waetherIcon2 = (ImageView) findViewById(R.id.waetherIcon2);
		waetherHigh2 = (TextView) findViewById(R.id.waetherHigh2);
		waetherLow2 = (TextView) findViewById(R.id.waetherLow2);
		waetherDate2 = (TextView) findViewById(R.id.waetherDate2);
		waetherSunriseTime2 = (TextView) findViewById(R.id.waetherSunriseTime2);
		waetherSunsetTime2 = (TextView) findViewById(R.id.waetherSunsetTime2);

		waetherIcon3 = (ImageView) findViewById(R.id.waetherIcon3);
		waetherHigh3 = (TextView) findViewById(R.id.waetherHigh3);
		waetherLow3 = (TextView) findViewById(R.id.waetherLow3);
		waetherDate3 = (TextView) findViewById(R.id.waetherDate3);
		waetherSunriseTime3 = (TextView) findViewById(R.id.waetherSunriseTime3);
		waetherSunsetTime3 = (TextView) findViewById(R.id.waetherSunsetTime3);

		settingManager = new SettingManager(this);
		dataManager = new DataManager(this);

		// if 3g area out.
		if (!dataManager.isConnection()) {
			Toast.makeText(this, R.string.non_3g_area, Toast.LENGTH_SHORT)
					.show();
			finish();
		}
		
		// Waits for the first layout so the icon has a real size, then stores its centre in w and
		// h. The listener removes itself, so this runs once.
		ViewTreeObserver vto = windConditionIcon.getViewTreeObserver();
		if (vto.isAlive()) {
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					windConditionIcon.getViewTreeObserver()
							.removeGlobalOnLayoutListener(this);
					w = windConditionIcon.getWidth() / 2.0f;
					h = windConditionIcon.getHeight() / 2.0f;
				}
			});
		}
	}

	/**
	 * Blanks every text field before a new place loads, so values from the previous place don't
	 * linger while requests are in flight; the icons are left as they are.
	 */
	private void clearSunInfo() { 
		waetherSunriseTime1.setText("");
		waetherSunsetTime1.setText("");
	    waetherSunriseTime2.setText("");
		waetherSunsetTime2.setText("");
		waetherSunriseTime3.setText("");
		waetherSunsetTime3.setText("");

		waetherHigh1.setText("");
		waetherLow1.setText("");
		waetherDate1.setText("");
		waetherLow2.setText("");
		waetherHigh2.setText("");
		waetherDate2.setText("");
		waetherHigh3.setText("");
		waetherLow3.setText("");
		waetherDate3.setText("");

		waetherLocalName.setText("");

		currentTemp.setText("");
		todayHighTemp.setText("");
		todayLowTemp.setText("");
		todaySunriseTime.setText("");
		todaySunsetTime.setText("");
		windSpeed.setText("");
		currentHumidity.setText("");
	}

	@Override
	protected void onResume() {
		super.onResume();
		clearSunInfo();
		
		// Read on every resume, so a unit change made in the settings screen applies on return.
		isDegreesCelsius = settingManager.getIsDegreesCelsius();
		
		// Device position in the same integer unit as OtherLocalInfo latE6/lonE6, which
		// getSunCalculator divides by 1e6; it is 0 when the intent carries no extra.
		latitude = getIntent().getIntExtra("latitude", 0);
		longitude = getIntent().getIntExtra("longitude", 0);

		selectAllOtherLocal = dataManager.selectAllOtherLocal();

		// Each resume starts again at the device position.
		localIndex = 0;

		// The device position is prepended as entry 0 only when saved places exist, so with 2
		// saved places the list holds 3 entries and otherLocalSize is 3. With none, the list stays
		// empty and the next and previous buttons open the settings screen instead.
		if (!selectAllOtherLocal.isEmpty()) {
			OtherLocalInfo otherLocalInfo = new OtherLocalInfo.Builder()
					.latE6(latitude).lonE6(longitude).build();
			selectAllOtherLocal.add(0, otherLocalInfo);
			otherLocalSize = selectAllOtherLocal.size();
		}

		showCurrentPositionWeatherInfo();
	}

	/**
	 * Opens the settings screen, the same as onWeatherSetting.
	 */
	public void onWearthStting(View v) {
		Intent intent = new Intent(this, WeatherSetting.class);
		startActivity(intent);
	}

	public void onBack(View v) {
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void onNextLocalWeather(View v) {
		// Stops the sunrise/sunset chain of the place being left before a new one starts.
		thread.interrupt();
		
		clearSunInfo();
		
		if (selectAllOtherLocal.isEmpty()) {
			Intent intent = new Intent(this, WeatherSetting.class);
			startActivity(intent);
		} else {
			// Advances and wraps to the device position. With otherLocalSize 3, index 2 becomes 3,
			// which is not below 3, so it resets to 0 and the current position is reloaded.
			localIndex++;
			if (localIndex < otherLocalSize) {
				OtherLocalInfo otherLocalInfo = selectAllOtherLocal
						.get(localIndex);
				showOtherLocalWeatherInfo(otherLocalInfo);
			} else {
				localIndex = 0;
				showCurrentPositionWeatherInfo();
			}
		}
	}

	/**
	 * Labels the place as "country, city" when a country name is stored and with the default label
	 * otherwise, then starts the sun and weather fetches for the stored coordinates.
	 */
	private void showOtherLocalWeatherInfo(OtherLocalInfo otherLocalInfo) {
		if (otherLocalInfo.getCountryName() != null) {
			waetherLocalName.setText(otherLocalInfo.getCountryName() + ", "
					+ otherLocalInfo.getCityName());
		} else {
			waetherLocalName.setText(R.string.weatherLocalName);
		}
		try {
			// -1 starts the chain at today's slot; see updateSunriseNsunset.
			updateSunriseNsunset(otherLocalInfo.getLatE6(),
					otherLocalInfo.getLonE6(), -1);
			getWeather(otherLocalInfo.getLatE6(), otherLocalInfo.getLonE6());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	private void showCurrentPositionWeatherInfo() {
		waetherLocalName.setText(R.string.weatherLocalName);
		try {
			updateSunriseNsunset(latitude, longitude, -1);
			getWeather(latitude, longitude);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	public void onPerLocalWeather(View v) {
		thread.interrupt();
		
		clearSunInfo();
		
		if (selectAllOtherLocal.isEmpty()) {
			Intent intent = new Intent(this, WeatherSetting.class);
			startActivity(intent);
		} else {
			// Steps backwards and wraps: from index 0 it goes to -1, which resets to
			// otherLocalSize - 1, the last saved place.
			localIndex--;
			if (localIndex > -1) {
				OtherLocalInfo otherLocalInfo = selectAllOtherLocal
						.get(localIndex);
				showOtherLocalWeatherInfo(otherLocalInfo);
			} else {
				localIndex = otherLocalSize - 1;
				OtherLocalInfo otherLocalInfo = selectAllOtherLocal
						.get(localIndex);
				showOtherLocalWeatherInfo(otherLocalInfo);
			}
		}
	}

	public void onWeatherSetting(View v) {
		Intent intent = new Intent(this, WeatherSetting.class);
		startActivity(intent);
	}

	private Handler googleWeatherInfoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			// Drops a response from a getWeather call that a later call has replaced, for example
			// after switching places quickly.
			if (msg.arg1 != weatherRequest) {
				return;
			}
			ws = (WeatherSet) msg.obj;
			try {
				// Forecast entry 0 supplies today's high and low, and entries 1 to 3 fill the
				// three forecast columns, so the list needs at least four entries.
				updateWeatherInfoView(ws.getWeatherCurrentCondition(), ws
						.getWeatherForecastConditions().get(0), WeatherUtils
						.getDay(-1), latitude, longitude, todayWeatherIcon);

				// The dates of entries 1 to 3 are overwritten with WeatherUtils.getDay(1..3)
				// before display, so the column dates come from that helper and not from the feed.
				ws.getWeatherForecastConditions()
						.get(1)
						.setDate(WeatherUtils.getDay(1));
				
				ws.getWeatherForecastConditions()
				.get(2)
				.setDate(WeatherUtils.getDay(2));
				
				ws.getWeatherForecastConditions()
				.get(3)
				.setDate(WeatherUtils.getDay(3));
				
				updateWeatherInfoView(waetherIcon1, waetherHigh1,
						waetherLow1, waetherDate1, ws
								.getWeatherForecastConditions().get(1));

				updateWeatherInfoView(waetherIcon2, waetherHigh2,
						waetherLow2, waetherDate2, ws
								.getWeatherForecastConditions().get(2));
				
				updateWeatherInfoView(waetherIcon3, waetherHigh3,
						waetherLow3, waetherDate3, ws
								.getWeatherForecastConditions().get(3));				

			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Receives one sunrise/sunset pair per message, and arg1 picks the slot: -1 is today, 0 to 2
	 * are the three forecast columns.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) { 
			super.handleMessage(msg);
			String[] sunCalculator = (String[]) msg.obj;
			
			// When element 0 is null no times are shown; a dialog is built instead. Because alert
			// is never cleared, that dialog appears at most once per activity instance.
			if(sunCalculator[0] != null){
				
				if(msg.arg1 == -1){
				 // Shows characters 11 to 15 of each string, so both strings must be at least 16
				 // characters long.
				 todaySunriseTime.setText(sunCalculator[0].substring(11, 16)); 
				 todaySunsetTime.setText(sunCalculator[1].substring(11, 16)); 

				} else if(msg.arg1 == 0){
				 waetherSunriseTime1.setText(sunCalculator[0].substring(11, 16)); 
				 waetherSunsetTime1.setText(sunCalculator[1].substring(11, 16)); 

				} else if(msg.arg1 == 1) {
				 waetherSunriseTime2.setText(sunCalculator[0].substring(11, 16)); 
				 waetherSunsetTime2.setText(sunCalculator[1].substring(11, 16)); 

				} else if( msg.arg1 == 2) {
				 waetherSunriseTime3.setText(sunCalculator[0].substring(11, 16)); 
				 waetherSunsetTime3.setText(sunCalculator[1].substring(11, 16)); 
				}
				
			}else{
				
				if (alert == null){
					alert = new AlertDialog.Builder(WeatherView.this)
					.setIcon(R.drawable.icon).setTitle("No weather infomation")
					.setMessage("No weather infomation")
					.setPositiveButton("OK", new AlertDialog.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
				 }
			}
		}
	};

	/**
	 * Builds the query from the integer coordinates as given, then parses the reply on a new
	 * thread.
	 */
	public void getWeather(final int latitude, final int longitude)
			throws MalformedURLException {

		String queryString = "http://www.google.com/ig/api?weather=,,,"
				+ latitude + "," + longitude;

		final URL url = new URL(queryString.replace(" ", "%20"));
		Log.d("zeroone", queryString);

		// Captured by the worker so that its result and any error toast can later be matched
		// against weatherRequest.
		final int request = ++weatherRequest;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					GoogleWeatherHandler gwh = new GoogleWeatherHandler();
					xr.setContentHandler(gwh);

					InputStream in = url.openStream();
					try {
						InputSource inputSource = new InputSource(in);
						xr.parse(inputSource);
					} finally {
						in.close();
					}
					WeatherSet result = gwh.getWeatherSet();
					
					// An empty forecast list posts nothing, so the views stay blank and no toast
					// appears.
					if(!result.getWeatherForecastConditions().isEmpty()){
						googleWeatherInfoHandler.obtainMessage(0, request, 0, result).sendToTarget();
					} 
					
				} catch (Exception e) {
					e.printStackTrace();
					// Posted to the UI thread because it shows a Toast. The check on request keeps
					// an error from a replaced request silent.
					googleWeatherInfoHandler.post(new Runnable() {
						public void run() {
							if (request == weatherRequest) {
								Toast.makeText(WeatherView.this, "No weather infomation",
										Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			}
		});
		thread.start();
	}
	
	/**
	 * Takes a Celsius value and shows it in the unit chosen in settings, converting through
	 * WeatherUtils.celsiusToFahrenheit when Fahrenheit is chosen.
	 */
	private void setText(TextView textView, int displayString){
		if(isDegreesCelsius){
			textView.setText(String.valueOf(displayString)
					+ getResources().getString(R.string.degressC));
		}else{
			textView.setText(String.valueOf(WeatherUtils.celsiusToFahrenheit(displayString))
					+ getResources().getString(R.string.degressF));
		}
	}
	
	/**
	 * Starts one link of a thread chain. Each link looks up the sun times for
	 * WeatherUtils.getDay(date + 1), posts them with arg1 = date, then starts the next link with
	 * date + 1. Starting from -1, messages go out for -1, 0, 1 and 2; the link for 3 still looks
	 * up getDay(4) but posts nothing.
	 */
	private synchronized void updateSunriseNsunset(final int latitude, final int longitude
			, final int date) throws MalformedURLException {
		thread = new Thread(new Runnable() {
			@Override
			public void run() { 
				String[] sunCalculator = getSunCalculator(latitude, longitude, WeatherUtils.getDay(date + 1)); 
				
				if(sunCalculator != null){
					if(date < 3){
						try {
							// Under the activity lock, a link only posts and continues if it is
							// still the newest thread and has not been interrupted, so loading a
							// new place ends the old chain. Creating the next link inside the lock
							// keeps the thread field and this check consistent.
							synchronized (WeatherView.this) {
								if (Thread.currentThread() != thread
										|| Thread.currentThread().isInterrupted()) {
									return;
								}
								final int day = date;
								Message message = new Message();
								message.arg1 = day;
								message.obj = sunCalculator;
								handler.sendMessage(message);
								updateSunriseNsunset(latitude, longitude, day+1);
							}
						} catch (MalformedURLException e) {
							e.printStackTrace();
						} 
					} 
				}
			}
		});
		thread.start();
	}

	/**
	 * Fills one forecast column: the icon from the feed's relative icon path, min and max in the
	 * chosen unit, and the date as characters 8 and 9 of its string with the weekday on the next
	 * line.
	 */
	private void updateWeatherInfoView(ImageView waetherIcon, TextView waetherHigh,
			TextView waetherLow, TextView waetherDate, WeatherForecastCondition aWFIS)
			throws MalformedURLException {

		final URL imgURL = new URL("http://www.google.com" + aWFIS.getIconURL()); 
		setRemoteImage(waetherIcon, imgURL);
		
		int tempMin = aWFIS.getTempMinCelsius();
		int tempMax = aWFIS.getTempMaxCelsius();
 
		setText(waetherLow, tempMin);
		setText(waetherHigh, tempMax);
		waetherDate.setText(aWFIS.getDate().substring(8, 10) + "\n"
				+ aWFIS.getDayofWeek());
	}

	/**
	 * Fills today's panel from the current conditions and forecast entry 0; date, lat and lon are
	 * not read here.
	 */
	private void updateWeatherInfoView(WeatherCurrentCondition aWCIS,
			WeatherForecastCondition aWFIS, String date, int lat, int lon
			, ImageView imageView) throws MalformedURLException {

		final URL imgURL = new URL("http://www.google.com" + aWCIS.getIconURL());	
		setRemoteImage(imageView, imgURL);

		// Humidity text runs from character 10 up to 13, clipped to the string length, so a
		// 12-character string yields characters 10 and 11.
		currentHumidity.setText(aWCIS.getHumidity().substring(10,
				Math.min(13, aWCIS.getHumidity().length())));

		// The wind text is split on spaces: token 1 is used as the compass direction and token 3
		// as the speed, so it needs at least four tokens.
		String[] split = aWCIS.getWindCondition().split(" ");
		windSpeed.setText(split[3]);
		setRotateComapass(split[1]);

		setText(todayHighTemp, aWFIS.getTempMaxCelsius());
		setText(todayLowTemp, aWFIS.getTempMinCelsius()); 
		setText(currentTemp, aWCIS.getTempCelcius());
	}
	
	/**
	 * Maps the eight compass points, ignoring case, to multiples of 45 degrees, so SW gives 225;
	 * any other text leaves 0. The icon turns from 0 to that angle about (w, h) over 500 ms and
	 * keeps its end position.
	 */
	private void setRotateComapass(String direction){
		int degree = 0;
		if (direction.equalsIgnoreCase("N")) {
			degree = 0;
		} else if (direction.equalsIgnoreCase("NE")) {
			degree = 45;
		} else if (direction.equalsIgnoreCase("E")) {
			degree = 90;
		} else if (direction.equalsIgnoreCase("SE")) {
			degree = 135;
		} else if (direction.equalsIgnoreCase("S")) {
			degree = 180;
		} else if (direction.equalsIgnoreCase("SW")) {
			degree = 225;
		} else if (direction.equalsIgnoreCase("W")) {
			degree = 270;
		} else if (direction.equalsIgnoreCase("NW")) {
			degree = 315;
		}

		RotateAnimation anim = new RotateAnimation(0, degree, w, h);
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(0);
		anim.setDuration(500);
		anim.setFillAfter(true);
		windConditionIcon.startAnimation(anim);
	}
	
	/**
	 * Downloads and decodes the image on a new thread, then posts back to the UI thread through
	 * handler.
	 */
	public void setRemoteImage(final ImageView imageView, final URL aURL) {
		new Thread(new Runnable() {

			private Bitmap bm;

			public void run() {
				try {
					URLConnection conn = aURL.openConnection();
					conn.connect();
					InputStream is = conn.getInputStream();
					BufferedInputStream bis = new BufferedInputStream(is);
					bm = BitmapFactory.decodeStream(bis);
					bis.close();
					is.close();
				} catch (IOException e) {
					// views may only be touched on the UI thread
					handler.post(new Runnable() {
						public void run() {
							imageView.setImageResource(R.drawable.ic_launcher);
						}
					});
				}
				// Also runs after the catch, when bm is null, so the fallback icon stays. A stream
				// that fails to decode also leaves bm null, and the view keeps its previous image.
				handler.post(new Runnable() {
					public void run() {
						if(bm != null){
							imageView.setImageBitmap(bm);
						}
					}
				});
			}
		}).start();
	}
	
	/**
	 * Blocks on the network, and here it is called from the chain threads. The coordinates are
	 * divided by 1e6 for the query, so 37500000 becomes 37.5. The returned array comes from
	 * GeonamesHandler after the parse, and handler reads elements 0 and 1 as sunrise and sunset.
	 */
	public String[] getSunCalculator(final int latitude, final int longitude, final String date) {
		URL url = null;
		GeonamesHandler geonames = null;
		try {
			String queryString = "http://ws.geonames.org/timezone?lat=" + (latitude / 1E6)
					+ "&lng=" + (longitude / 1E6) + "&username=YOUR_GEONAMES_USERNAME&date="+date;
			url = new URL(queryString.replace(" ", "%20"));

			Log.d("zeroone", queryString);

			SAXParserFactory spf = SAXParserFactory.newInstance();
			// Namespace awareness is turned on for this parse only; getWeather's parser uses the
			// factory default.
			spf.setNamespaceAware(true);
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			geonames = new GeonamesHandler();
			xr.setContentHandler(geonames);

			InputStream in = url.openStream();
			try {
				InputSource inputSource = new InputSource(in);
				xr.parse(inputSource);
			} finally {
				in.close();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}  
		return geonames.getSunriseNsunset();
	}
}
