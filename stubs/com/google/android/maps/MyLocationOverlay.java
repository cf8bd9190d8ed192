/*
 * Stands in for the Google Maps Android API v1 library (com.google.android.maps), which cannot be
 * had any more: the user's position from the platform's LocationManager, drawn as a plain dot.
 * There is no compass in this stand-in.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;

public class MyLocationOverlay extends Overlay implements LocationListener {
	private final LocationManager locationManager;
	private final MapView mapView;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** The latest fix; null until the first one. */
	private GeoPoint myLocation;
	/** Waiting for the first fix. */
	private final ArrayList<Runnable> firstFixRunnables = new ArrayList<Runnable>();

	public MyLocationOverlay(Context context, MapView mapView) {
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.mapView = mapView;
	}

	/** Listens to every enabled provider; false when none is enabled. */
	public boolean enableMyLocation() {
		boolean any = false;
		for (String provider : locationManager.getProviders(true)) {
			locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
			any = true;
		}
		return any;
	}

	public void disableMyLocation() {
		locationManager.removeUpdates(this);
	}

	public boolean enableCompass() {
		return false;
	}

	public void disableCompass() {
	}

	public synchronized GeoPoint getMyLocation() {
		return myLocation;
	}

	/** Runs r at once when there is a fix; otherwise on a new thread when the first fix comes. */
	public boolean runOnFirstFix(Runnable r) {
		synchronized (this) {
			if (myLocation == null) {
				firstFixRunnables.add(r);
				return false;
			}
		}
		r.run();
		return true;
	}

	@Override
	public void onLocationChanged(Location location) {
		ArrayList<Runnable> waiting;
		synchronized (this) {
			myLocation = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
			waiting = new ArrayList<Runnable>(firstFixRunnables);
			firstFixRunnables.clear();
		}
		for (Runnable r : waiting) {
			new Thread(r).start();
		}
		mapView.postInvalidate();
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		GeoPoint location = getMyLocation();
		if (shadow || location == null) {
			return;
		}
		Point at = mapView.getProjection().toPixels(location, null);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(at.x, at.y, 9, paint);
		paint.setColor(Color.BLUE);
		canvas.drawCircle(at.x, at.y, 7, paint);
	}
}
