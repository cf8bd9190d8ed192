/*
 * Each picture is loaded from the app's resources through the inherited mContext on every request,
 * so a new Drawable is returned each call.
 */
package com.melrelio.map;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.melrelio.R;
import com.nhn.android.maps.NMapOverlayItem;
import com.nhn.android.maps.NMapResourceProvider;
import com.nhn.android.mapviewer.overlay.NMapCalloutCustomOverlay;

/**
 * Pictures for the Naver map screen: the my-location marker and the balloon behind a callout.
 */
public class NMapViewerResourceProvider extends NMapResourceProvider implements NMapCalloutCustomOverlay.ResourceProvider {

	public NMapViewerResourceProvider(Context context) {
		super(context);
	}

	@Override
	public Drawable getMyLocationMarker() {
		return mContext.getResources().getDrawable(R.drawable.ic_mylocation_on);
	}

	@Override
	public Drawable getCalloutBackground(NMapOverlayItem item) {
		// The item is not looked at, so every callout gets the same balloon.
		return mContext.getResources().getDrawable(R.drawable.bg_speech);
	}
}
