/*
 * Stands in for the Google Maps Android API v1 library (com.google.android.maps), which cannot be
 * had any more: moves and zooms its MapView. Every change takes effect at once; it may be called
 * from any thread.
 */
package com.google.android.maps;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		mapView.setCenter(point);
	}

	/** Moves at once, then runs the callback, as the library does when its animation ends. */
	public void animateTo(GeoPoint point, Runnable whenDone) {
		mapView.setCenter(point);
		whenDone.run();
	}

	public void setCenter(GeoPoint point) {
		mapView.setCenter(point);
	}

	/** Returns the level set, clamped to 1..getMaxZoomLevel(). */
	public int setZoom(int zoomLevel) {
		return mapView.setZoom(zoomLevel);
	}

	public boolean zoomIn() {
		int zoom = mapView.getZoomLevel();
		return mapView.setZoom(zoom + 1) != zoom;
	}

	public boolean zoomOut() {
		int zoom = mapView.getZoomLevel();
		return mapView.setZoom(zoom - 1) != zoom;
	}

	/** Zooms to the closest level that shows both spans; waits for the view's size if it has none yet. */
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		mapView.zoomToSpan(latSpanE6, lonSpanE6);
	}

	public void stopPanning() {
		mapView.stopPanning();
	}
}
