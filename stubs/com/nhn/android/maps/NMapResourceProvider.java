/*
 * Stands in for the Naver map library (com.nhn.android.maps), which is not to be had: the app's
 * source of the pictures that the stand-in overlays draw.
 */
package com.nhn.android.maps;

import android.content.Context;
import android.graphics.drawable.Drawable;

public abstract class NMapResourceProvider {
	protected final Context mContext;

	public NMapResourceProvider(Context context) {
		this.mContext = context;
	}

	/** The marker drawn at the device's position, its bottom centre on the point. */
	public abstract Drawable getMyLocationMarker();
}
