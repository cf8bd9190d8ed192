/*
 * Stands in for the Naver map sample's overlay classes (com.nhn.android.mapviewer.overlay), which
 * are not to be had: puts overlays on a stand-in NMapView and keeps the app's callout listener.
 */
package com.nhn.android.mapviewer.overlay;

import android.content.Context;
import android.graphics.Rect;

import com.nhn.android.maps.NMapCompassManager;
import com.nhn.android.maps.NMapLocationManager;
import com.nhn.android.maps.NMapOverlay;
import com.nhn.android.maps.NMapOverlayItem;
import com.nhn.android.maps.NMapResourceProvider;
import com.nhn.android.maps.NMapView;

public class NMapOverlayManager {
	public interface OnCalloutOverlayListener {
		/** The balloon for an item that was selected, or null for none. */
		NMapCalloutOverlay onCreateCalloutOverlay(NMapOverlay itemOverlay, NMapOverlayItem overlayItem, Rect itemBounds);
	}

	private final NMapView mapView;
	private final NMapResourceProvider resourceProvider;
	private OnCalloutOverlayListener onCalloutOverlayListener;

	public NMapOverlayManager(Context context, NMapView mapView, NMapResourceProvider resourceProvider) {
		this.mapView = mapView;
		this.resourceProvider = resourceProvider;
	}

	public void setOnCalloutOverlayListener(OnCalloutOverlayListener listener) {
		onCalloutOverlayListener = listener;
	}

	/** Adds an overlay that marks the position the location manager follows. */
	public NMapMyLocationOverlay createMyLocationOverlay(NMapLocationManager locationManager, NMapCompassManager compassManager) {
		NMapMyLocationOverlay overlay = new NMapMyLocationOverlay(locationManager, compassManager, resourceProvider);
		mapView.getOverlays().add(overlay);
		mapView.invalidate();
		return overlay;
	}
}
