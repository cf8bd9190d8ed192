/*
 * Stands in for the Naver map sample's overlay classes (com.nhn.android.mapviewer.overlay), which
 * are not to be had: draws the app's my-location marker at the last fix of a location manager.
 */
package com.nhn.android.mapviewer.overlay;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.nhn.android.maps.NMapCompassManager;
import com.nhn.android.maps.NMapLocationManager;
import com.nhn.android.maps.NMapOverlay;
import com.nhn.android.maps.NMapResourceProvider;
import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.maplib.NGeoPoint;

public class NMapMyLocationOverlay extends NMapOverlay {
	private final NMapLocationManager locationManager;
	private final NMapCompassManager compassManager;
	private final NMapResourceProvider resourceProvider;
	private final Point pixels = new Point();
	private Drawable marker;

	NMapMyLocationOverlay(NMapLocationManager locationManager, NMapCompassManager compassManager,
			NMapResourceProvider resourceProvider) {
		this.locationManager = locationManager;
		this.compassManager = compassManager;
		this.resourceProvider = resourceProvider;
	}

	@Override
	public void draw(Canvas canvas, NMapView mapView, boolean shadow) {
		NGeoPoint myLocation = locationManager.getMyLocation();
		if (shadow || myLocation == null) {
			return;
		}
		if (marker == null) {
			marker = resourceProvider.getMyLocationMarker();
		}
		mapView.getMapProjection().toPixels(myLocation, pixels);
		int w = marker.getIntrinsicWidth();
		int h = marker.getIntrinsicHeight();
		marker.setBounds(pixels.x - w / 2, pixels.y - h, pixels.x + w / 2, pixels.y);
		marker.draw(canvas);
	}
}
