/*
 * Stands in for the Naver map library (com.nhn.android.maps), which is not to be had: follows the
 * device's position through the platform's LocationManager and reports each fix to its listener.
 */
package com.nhn.android.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.nhn.android.maps.maplib.NGeoPoint;

public class NMapLocationManager {
	public interface OnLocationChangeListener {
		/** Returns false to stop following the position. */
		boolean onLocationChanged(NMapLocationManager locationManager, NGeoPoint myLocation);

		void onLocationUpdateTimeout(NMapLocationManager locationManager);

		void onLocationUnavailableArea(NMapLocationManager locationManager, NGeoPoint myLocation);
	}

	private final LocationManager locationManager;
	private OnLocationChangeListener onLocationChangeListener;
	private volatile NGeoPoint myLocation;
	private boolean enabled;

	private final LocationListener platformListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			myLocation = new NGeoPoint(location.getLongitude(), location.getLatitude());
			OnLocationChangeListener listener = onLocationChangeListener;
			if (listener != null && !listener.onLocationChanged(NMapLocationManager.this, myLocation)) {
				disableMyLocation();
			}
		}

		public void onProviderDisabled(String provider) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	public NMapLocationManager(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setOnLocationChangeListener(OnLocationChangeListener listener) {
		onLocationChangeListener = listener;
	}

	/**
	 * Starts following the GPS position, and the network position too when asked. Returns false
	 * when the platform refuses (no such provider, or no permission).
	 */
	public boolean enableMyLocation(boolean useNetwork) {
		if (enabled) {
			return true;
		}
		try {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, platformListener, Looper.getMainLooper());
			if (useNetwork) {
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, platformListener, Looper.getMainLooper());
			}
		} catch (RuntimeException e) {
			locationManager.removeUpdates(platformListener);
			return false;
		}
		enabled = true;
		return true;
	}

	public void disableMyLocation() {
		locationManager.removeUpdates(platformListener);
		enabled = false;
	}

	/** The last fix, or null before the first. */
	public NGeoPoint getMyLocation() {
		return myLocation;
	}
}
