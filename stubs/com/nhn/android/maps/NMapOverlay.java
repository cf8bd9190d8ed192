/*
 * Stands in for the Naver map library (com.nhn.android.maps), which is not to be had: something a
 * stand-in NMapView draws over its background, before its child views.
 */
package com.nhn.android.maps;

import android.graphics.Canvas;

public abstract class NMapOverlay {
	public abstract void draw(Canvas canvas, NMapView mapView, boolean shadow);
}
