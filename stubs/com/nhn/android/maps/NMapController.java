/*
 * Stands in for the Naver map library (com.nhn.android.maps), which is not to be had: moves and
 * zooms a stand-in NMapView.
 */
package com.nhn.android.maps;

import com.nhn.android.maps.maplib.NGeoPoint;

public class NMapController {
	private final NMapView mapView;

	NMapController(NMapView mapView) {
		this.mapView = mapView;
	}

	public NGeoPoint getMapCenter() {
		return mapView.center;
	}

	public int getZoomLevel() {
		return mapView.zoom;
	}

	/** Levels outside 1..getMaxZoomLevel() are clamped; a change is reported to the map's listener. */
	public void setZoomLevel(int level) {
		mapView.setZoom(level);
	}

	public int getMaxZoomLevel() {
		return NMapView.MAX_ZOOM;
	}
}
