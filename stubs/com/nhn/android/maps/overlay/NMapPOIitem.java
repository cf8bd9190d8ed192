/*
 * Stands in for the Naver map library (com.nhn.android.maps), which is not to be had: one point of
 * interest of a POI data set.
 */
package com.nhn.android.maps.overlay;

import com.nhn.android.maps.NMapOverlayItem;
import com.nhn.android.maps.maplib.NGeoPoint;

public class NMapPOIitem extends NMapOverlayItem {
	public NMapPOIitem(NGeoPoint point, String title) {
		super(point, title);
	}
}
