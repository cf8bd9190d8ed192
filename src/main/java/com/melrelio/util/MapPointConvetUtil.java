/*
 * Converts between Android Location objects, map GeoPoints in integer microdegrees, and MapView
 * screen pixels. The pixel conversions use the view's current projection, so their results depend
 * on the zoom and pan at the time of the call.
 */
package com.melrelio.util;

import android.graphics.Point;
import android.location.Location;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Projection;

public class MapPointConvetUtil {
	public static GeoPoint convertLocationToGeoPoint( Location location) {
		// Scaling by 1E6 and casting truncates toward zero, so sub-microdegree precision is lost.
		GeoPoint geoPoint =new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
		
		return geoPoint;
	}
	
	public static GeoPoint convertScreenPointToGeoPoint(Point screenPoint, MapView mv){
		Projection projection = mv.getProjection();
		GeoPoint tapPoint = projection.fromPixels(screenPoint.x, screenPoint.y); 
		return tapPoint;
	}
	
	public static Point convertGeoTointToScreenPoint(GeoPoint geopoint, MapView mv){
		Point screenPoint = new Point();
		Projection projection = mv.getProjection();
		// toPixels fills the supplied Point and returns it.
		screenPoint = projection.toPixels(geopoint, screenPoint);
		return screenPoint;
	}
	
	public static Location convertGeoPointToLocation(GeoPoint geopoint){
		// The provider name is empty, and only latitude and longitude are set; for example,
		// 37421999 microdegrees becomes 37.421999.
		Location location = new Location("");
		location.setLatitude(geopoint.getLatitudeE6()/1E6);
		location.setLongitude(geopoint.getLongitudeE6()/1E6);
		return location;
	}
	
}
