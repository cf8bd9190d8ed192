package com.melrelio.graph;

import android.location.Location;

/**
 * Checks on locations before they are charted.
 */
public class LocationUtils {

	/**
	 * True for a location with latitude within ±90 and longitude within ±180. (0,0) counts as
	 * valid: the chart feeds locations that carry only altitude, speed and time.
	 */
	public static boolean isValidLocation(Location location) {
		return location != null
				&& Math.abs(location.getLatitude()) <= 90
				&& Math.abs(location.getLongitude()) <= 180;
	}
}
