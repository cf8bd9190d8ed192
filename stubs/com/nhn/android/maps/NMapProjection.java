/*
 * Stands in for the Naver map library (com.nhn.android.maps), which is not to be had: turns points
 * of a stand-in NMapView into pixels of the view and back (Web-Mercator). It works from the map's
 * size, centre and zoom at the time of each call, so one object serves for the life of the map.
 */
package com.nhn.android.maps;

import android.graphics.Point;
import android.graphics.Rect;

import com.nhn.android.maps.maplib.NGeoPoint;

public class NMapProjection {
	/** Web-Mercator cuts the world off at this latitude. */
	private static final double MAX_LATITUDE = 85.05112878;

	private final NMapView mapView;

	NMapProjection(NMapView mapView) {
		this.mapView = mapView;
	}

	public Point toPixels(NGeoPoint in, Point out) {
		NGeoPoint c = mapView.center;
		double size = worldSize(mapView.zoom);
		double dx = worldX(in.longitude, size) - worldX(c.longitude, size);
		// The nearer way round the world.
		if (dx > size / 2) {
			dx -= size;
		} else if (dx < -size / 2) {
			dx += size;
		}
		double dy = worldY(in.latitude, size) - worldY(c.latitude, size);
		if (out == null) {
			out = new Point();
		}
		out.set((int) Math.round(mapView.getWidth() / 2.0 + dx), (int) Math.round(mapView.getHeight() / 2.0 + dy));
		return out;
	}

	public NGeoPoint fromPixels(int x, int y) {
		NGeoPoint c = mapView.center;
		double size = worldSize(mapView.zoom);
		return fromWorld(worldX(c.longitude, size) + x - mapView.getWidth() / 2.0,
				worldY(c.latitude, size) + y - mapView.getHeight() / 2.0, size);
	}

	/**
	 * The area the view shows, in microdegrees: left and right are the western and eastern
	 * longitudes, top and bottom the northern and southern latitudes (so top is the larger).
	 */
	public Rect getScreenBoundsE6() {
		NGeoPoint topLeft = fromPixels(0, 0);
		NGeoPoint bottomRight = fromPixels(mapView.getWidth(), mapView.getHeight());
		return new Rect(topLeft.getLongitudeE6(), topLeft.getLatitudeE6(), bottomRight.getLongitudeE6(),
				bottomRight.getLatitudeE6());
	}

	/** Pixels round the equator: level 1 shows a country, each level doubles it. */
	static double worldSize(int level) {
		return 256.0 * (1 << (level + 5));
	}

	static double worldX(double longitude, double size) {
		return (longitude + 180.0) / 360.0 * size;
	}

	static double worldY(double latitude, double size) {
		double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
		double sin = Math.sin(Math.toRadians(lat));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
	}

	static NGeoPoint fromWorld(double x, double y, double size) {
		double longitude = x / size * 360.0 - 180.0;
		longitude -= 360.0 * Math.floor((longitude + 180.0) / 360.0);
		double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
		return new NGeoPoint(longitude, latitude);
	}
}
