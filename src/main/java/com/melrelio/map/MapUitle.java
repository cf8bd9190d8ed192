/*
 * Converts between Google and Naver map coordinate types and reads the visible map bounds as a
 * Rect in microdegrees, which are degrees times one million.
 */
package com.melrelio.map;

import android.graphics.Rect;
import android.location.Location;
import android.view.ViewGroup;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.maplib.NGeoPoint;

public class MapUitle {
	public static Rect getGoogleMapBoundary(ViewGroup mapView) {
		Rect rect = new Rect();
		GeoPoint geoPoint;

		// For a Google MapView the bounds come from the center and the spans, so top holds the
		// larger latitude: a center of 37,500,000 with a span of 200,000 gives top 37,600,000 and
		// bottom 37,400,000.
		if (MapView.class.isInstance(mapView)) {
			MapView googleMapView = (MapView) mapView;

			geoPoint = googleMapView.getMapCenter();

			int latSpanHalf = googleMapView.getLatitudeSpan() / 2;
			int longSpanHalf = googleMapView.getLongitudeSpan() / 2;

			int upperLat = geoPoint.getLatitudeE6() + latSpanHalf;
			int upperLon = geoPoint.getLongitudeE6() - longSpanHalf;
			int lowerLat = geoPoint.getLatitudeE6() - latSpanHalf;
			int lowerLon = geoPoint.getLongitudeE6() + longSpanHalf;

			rect.top = upperLat;
			rect.left = upperLon;
			rect.right = lowerLon;
			rect.bottom = lowerLat;
		} else {
			// Any other view is cast to NMapView, whose projection gives the screen bounds in
			// microdegrees.
			NMapView naverMapView = (NMapView) mapView;

			rect = naverMapView.getMapProjection().getScreenBoundsE6();
		}
		return rect;
	}

	public static NGeoPoint convertNGeoPoint(GeoPoint geoPoint) {
		// Longitude goes first here, the same order addMarker uses.
		return new NGeoPoint(geoPoint.getLongitudeE6(), geoPoint.getLatitudeE6());
	}
	
	public static GeoPoint convertGeoPoint(Location location) {
		// Degrees are scaled by 1E6 and truncated toward zero, so 37.5 becomes 37500000.
		return new GeoPoint((int)(location.getLatitude()*1E6), (int)(location.getLongitude()*1E6));
	}
	public static GeoPoint convertGeoPoint(NGeoPoint ngeoPoint) {
		return new GeoPoint(ngeoPoint.getLatitudeE6(), ngeoPoint.getLongitudeE6());
	}
}
