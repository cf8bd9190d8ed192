/*
 * Stands in for the Google Maps Android API v1 library (com.google.android.maps), which cannot be
 * had any more: an overlay of markers. The subclass holds the items; populate() reads them through
 * size() and createItem(int). A tap on a marker reaches onTap(int).
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable defaultMarker;
	/** The items as of the last populate(); replaced whole, so a draw never sees half a change. */
	private volatile ArrayList<Item> items = new ArrayList<Item>();
	private int lastFocusedIndex = -1;

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	/** Sets the bounds so that the bottom centre of the drawable sits on the point. */
	protected static Drawable boundCenterBottom(Drawable marker) {
		int w = marker.getIntrinsicWidth();
		int h = marker.getIntrinsicHeight();
		marker.setBounds(-w / 2, -h, w - w / 2, 0);
		return marker;
	}

	/** Sets the bounds so that the centre of the drawable sits on the point. */
	protected static Drawable boundCenter(Drawable marker) {
		int w = marker.getIntrinsicWidth();
		int h = marker.getIntrinsicHeight();
		marker.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
		return marker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/** Reads the subclass's items; call it after every change to them. */
	protected final void populate() {
		int n = size();
		ArrayList<Item> list = new ArrayList<Item>(n);
		for (int i = 0; i < n; i++) {
			list.add(createItem(i));
		}
		items = list;
	}

	protected void setLastFocusedIndex(int i) {
		lastFocusedIndex = i;
	}

	/** Called when the marker of item index is tapped. */
	protected boolean onTap(int index) {
		return false;
	}

	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		Projection projection = mapView.getProjection();
		Point tap = projection.toPixels(p, null);
		Point at = new Point();
		ArrayList<Item> list = items;
		// The last item is drawn on top, so it is hit first.
		for (int i = list.size() - 1; i >= 0; i--) {
			Item item = list.get(i);
			projection.toPixels(item.point, at);
			if (markerOf(item).getBounds().contains(tap.x - at.x, tap.y - at.y)) {
				lastFocusedIndex = i;
				return onTap(i);
			}
		}
		return false;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow) {
			return;
		}
		Projection projection = mapView.getProjection();
		Point at = new Point();
		for (Item item : items) {
			projection.toPixels(item.point, at);
			Drawable marker = markerOf(item);
			canvas.save();
			canvas.translate(at.x, at.y);
			marker.draw(canvas);
			canvas.restore();
		}
	}

	private Drawable markerOf(Item item) {
		return item.marker != null ? item.marker : defaultMarker;
	}
}
