/*
 * Feeds waypoint photo thumbnails, keyed by photo ID, into the inherited ImageLoader pipeline,
 * showing wp_icon_none until one arrives.
 */
package com.melrelio.util;

import android.content.Context;

import com.melrelio.R;
import com.melrelio.soap.hike.photo.sResultSet;
import com.melrelio.soapwrapper.PhotoWrapper;

/**
 * ImageLoader for waypoint photo thumbnails, keyed by photo ID.
 */
public class WaypointPhotoImageLoader extends ImageLoader {

	public WaypointPhotoImageLoader(Context context) {
		super(context, R.drawable.wp_icon_none);
	}

	@Override
	protected String fetch(String photoId) {
		sResultSet result = PhotoWrapper.getThumbImageFromPhotoID_V1(photoId);
		// A null result set counts as no thumbnail.
		return result == null ? null : result.getRetValue();
	}
}
