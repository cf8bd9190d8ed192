/*
 * Lets the user choose a location by panning a map, then saves that spot as an extra weather
 * location. onCreate checks the connection through DataManager, reads the starting map centre and
 * looks up its address. After that, the touch listener re-reads the centre on every touch event:
 * it shows raw coordinates while dragging and runs a new address lookup when the finger lifts.
 * latE6, lonE6, countryName and locality are shared by the listener, getAddress and
 * onSaveOtherLocal, which writes them to DataManager and closes the screen.
 */
package com.melrelio.weather;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.melrelio.R;
import com.melrelio.data.DataManager;
import com.melrelio.vo.OtherLocalInfo;

import java.io.IOException;
import java.util.List;

public class OtherLocalWeather extends MapActivity {

	private DataManager dataManager;
	private MapView googleMapView;
	private TextView mapCenterLocation;
	protected String countryName;
	private String locality;
	/**
	 * Microdegrees, meaning degrees times 1,000,000; for example, 37566000 is 37.566 degrees.
	 */
	protected int lonE6;
	private int latE6;
	private Geocoder geocoder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataManager = new DataManager(this);
		if (!dataManager.isConnection()) {
			Toast.makeText(this, R.string.non_3g_area, Toast.LENGTH_SHORT).show();
			finish();
		}
		setContentView(R.layout.weather_add);
		googleMapView = (MapView) findViewById(R.id.googleMapView);
		mapCenterLocation = (TextView) findViewById(R.id.mapCenterLocation);

		geocoder = new Geocoder(this);
		// The centre is read before any touch, so saving without panning still stores a position
		// and names.
		GeoPoint mapCenter = googleMapView.getMapCenter();
		latE6 = mapCenter.getLatitudeE6();
		lonE6 = mapCenter.getLongitudeE6();
		getAddress(latE6, lonE6);
		googleMapView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// This runs for every action, including ACTION_DOWN, so the coordinate fields
				// always follow the visible centre.
				GeoPoint mapCenter = googleMapView.getMapCenter();
				latE6 = mapCenter.getLatitudeE6();
				lonE6 = mapCenter.getLongitudeE6();
				// While dragging show raw coordinates; look up the address once the finger is lifted
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					// Dividing by the double 1E6 gives a decimal result: 37566000 becomes 37.566.
					mapCenterLocation.setText("lat : " + latE6 / 1E6 + "\t lon : "
							+ (double) mapCenter.getLongitudeE6() / 1E6);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					getAddress(latE6, lonE6);

				}
				// Returning false leaves the event unconsumed, so the MapView still pans and zooms
				// normally.
				return false;
			}
		});
	}

	/**
	 * Stores the names from the latest lookup. They are null if that lookup found nothing or
	 * failed.
	 */
	public void onSaveOtherLocal(View view) {
		// The saved city name comes from the Geocoder locality, and the coordinates are whatever
		// the last touch event read.
		OtherLocalInfo otherLocalInfo = new OtherLocalInfo.Builder().cityName(locality).countryName(countryName)
				.latE6(latE6).lonE6(lonE6).build();
		dataManager.insertOtherLocal(otherLocalInfo);
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void onBack(View view) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * Asks for at most one result. The names are cleared first. On an empty result the label keeps
	 * its previous value. On IOException the label changes to decimal coordinates.
	 */
	private void getAddress(int latitudeE6, int longitudeE6) {
		countryName = null;
		locality = null;
		try {
			// Geocoder takes plain degrees, so both E6 values are scaled down first.
			List<Address> addresses = geocoder.getFromLocation(latitudeE6 / 1E6, longitudeE6 / 1E6, 1);
			if (!addresses.isEmpty()) {
				countryName = addresses.get(0).getCountryName();
				locality = addresses.get(0).getLocality();
				// If either name is null, string concatenation prints the word null in the label.
				mapCenterLocation.setText(countryName + ", " + locality);
			}
		} catch (IOException e) {
			mapCenterLocation.setText(latitudeE6 / 1E6 + ", " + longitudeE6 / 1E6);
			e.printStackTrace();
		}
	}
}
