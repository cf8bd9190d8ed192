/*
 * Callback for location fixes and for changes in satellite availability.
 */
package com.melrelio.data;

import android.location.Location;

public interface ZMLGPS {
	public void GPS_updated(Location location);
	public void getGpsSatellite(boolean isSatellite);
}
