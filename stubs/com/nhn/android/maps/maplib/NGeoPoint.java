/*
 * Stands in for the Naver map library (com.nhn.android.maps), which is not to be had: a point
 * given as longitude and latitude in degrees (WGS84), longitude first.
 */
package com.nhn.android.maps.maplib;

import android.location.Location;

public class NGeoPoint {
	public double longitude;
	public double latitude;

	public NGeoPoint(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	/** From microdegrees (degrees times 1,000,000), longitude first. */
	public NGeoPoint(int longitudeE6, int latitudeE6) {
		this(longitudeE6 / 1E6, latitudeE6 / 1E6);
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public int getLongitudeE6() {
		return (int) Math.round(longitude * 1E6);
	}

	public int getLatitudeE6() {
		return (int) Math.round(latitude * 1E6);
	}

	/** Distance in metres along the WGS84 ellipsoid. */
	public static double getDistance(NGeoPoint from, NGeoPoint to) {
		float[] results = new float[1];
		Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
		return results[0];
	}

	@Override
	public String toString() {
		return "NGeoPoint(" + longitude + ", " + latitude + ")";
	}
}
