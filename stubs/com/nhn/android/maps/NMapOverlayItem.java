/*
 * Stands in for the Naver map library (com.nhn.android.maps), which is not to be had: one marked
 * point of an overlay. The overlay that draws it keeps its place on the screen up to date.
 */
package com.nhn.android.maps;

import android.graphics.Rect;

import com.nhn.android.maps.maplib.NGeoPoint;

public class NMapOverlayItem {
	protected final NGeoPoint point;
	protected final String title;
	private final Rect boundsInScreen = new Rect();

	public NMapOverlayItem(NGeoPoint point, String title) {
		this.point = point;
		this.title = title;
	}

	public NGeoPoint getPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}

	/** Where the item's marker was last drawn, in pixels of the map view. */
	public Rect getBoundsInScreen() {
		return boundsInScreen;
	}
}
