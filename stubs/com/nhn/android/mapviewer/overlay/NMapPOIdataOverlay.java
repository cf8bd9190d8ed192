/*
 * Stands in for the Naver map sample's overlay classes (com.nhn.android.mapviewer.overlay), which
 * are not to be had: an overlay that marks each point of a POI data set with a plain pin and keeps
 * each item's place on the screen.
 */
package com.nhn.android.mapviewer.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.nhn.android.maps.NMapOverlay;
import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.overlay.NMapPOIdata;
import com.nhn.android.maps.overlay.NMapPOIitem;

public class NMapPOIdataOverlay extends NMapOverlay {
	private static final int PIN_RADIUS = 12;

	private final NMapPOIdata poiData;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Point pixels = new Point();

	public NMapPOIdataOverlay(NMapPOIdata poiData) {
		this.poiData = poiData;
		paint.setColor(Color.rgb(0x2D, 0xB4, 0x00));
	}

	public NMapPOIdata getPOIdata() {
		return poiData;
	}

	/** True while an item is being selected by a touch; the stand-in selects none. */
	public boolean isFocusedBySelectItem() {
		return false;
	}

	@Override
	public void draw(Canvas canvas, NMapView mapView, boolean shadow) {
		if (shadow) {
			return;
		}
		for (int i = 0; i < poiData.count(); i++) {
			NMapPOIitem item = poiData.getPOIitem(i);
			mapView.getMapProjection().toPixels(item.getPoint(), pixels);
			// A pin whose tip is on the point.
			item.getBoundsInScreen().set(pixels.x - PIN_RADIUS, pixels.y - 3 * PIN_RADIUS, pixels.x + PIN_RADIUS, pixels.y);
			canvas.drawCircle(pixels.x, pixels.y - 2 * PIN_RADIUS, PIN_RADIUS, paint);
			canvas.drawLine(pixels.x, pixels.y - PIN_RADIUS, pixels.x, pixels.y, paint);
		}
	}
}
