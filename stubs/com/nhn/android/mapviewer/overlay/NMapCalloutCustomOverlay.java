/*
 * Stands in for the Naver map sample's overlay classes (com.nhn.android.mapviewer.overlay), which
 * are not to be had: a balloon with the item's title on a background that the app provides, drawn
 * above the item.
 */
package com.nhn.android.mapviewer.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.nhn.android.maps.NMapOverlay;
import com.nhn.android.maps.NMapOverlayItem;
import com.nhn.android.maps.NMapView;

public class NMapCalloutCustomOverlay extends NMapCalloutOverlay {
	private static final int PADDING = 10;

	public interface ResourceProvider {
		/** The balloon drawn behind the item's title. */
		Drawable getCalloutBackground(NMapOverlayItem item);
	}

	private final ResourceProvider resourceProvider;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public NMapCalloutCustomOverlay(NMapOverlay itemOverlay, NMapOverlayItem item, Rect itemBounds,
			ResourceProvider resourceProvider) {
		super(itemOverlay, item, itemBounds);
		this.resourceProvider = resourceProvider;
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(24);
	}

	@Override
	public void draw(Canvas canvas, NMapView mapView, boolean shadow) {
		if (shadow) {
			return;
		}
		String title = item.getTitle() == null ? "" : item.getTitle();
		int width = (int) textPaint.measureText(title) + 2 * PADDING;
		int height = (int) textPaint.getTextSize() + 2 * PADDING;
		int left = itemBounds.centerX() - width / 2;
		int bottom = itemBounds.top;
		Drawable background = resourceProvider.getCalloutBackground(item);
		if (background != null) {
			background.setBounds(left, bottom - height, left + width, bottom);
			background.draw(canvas);
		}
		canvas.drawText(title, left + PADDING, bottom - PADDING, textPaint);
	}
}
