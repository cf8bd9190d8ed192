/*
 * Stands in for the Naver map sample's overlay classes (com.nhn.android.mapviewer.overlay), which
 * are not to be had: a balloon shown over one item of an overlay.
 */
package com.nhn.android.mapviewer.overlay;

import android.graphics.Rect;

import com.nhn.android.maps.NMapOverlay;
import com.nhn.android.maps.NMapOverlayItem;

public abstract class NMapCalloutOverlay extends NMapOverlay {
	protected final NMapOverlay itemOverlay;
	protected final NMapOverlayItem item;
	protected final Rect itemBounds;

	protected NMapCalloutOverlay(NMapOverlay itemOverlay, NMapOverlayItem item, Rect itemBounds) {
		this.itemOverlay = itemOverlay;
		this.item = item;
		this.itemBounds = new Rect(itemBounds);
	}
}
