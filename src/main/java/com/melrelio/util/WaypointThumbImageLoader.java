/*
 * Feeds shared-waypoint thumbnails, keyed by waypoint ID, into the inherited ImageLoader pipeline,
 * using wp_icon_none as the placeholder.
 */
package com.melrelio.util;

import android.content.Context;

import com.melrelio.R;
import com.melrelio.soap.hike.waypoint.HikeWayPointHandler;
import com.melrelio.soap.hike.waypoint.sResultSet;

/**
 * ImageLoader for the thumbnails stored with shared waypoints, keyed by waypoint ID.
 */
public class WaypointThumbImageLoader extends ImageLoader {

	public WaypointThumbImageLoader(Context context) {
		super(context, R.drawable.wp_icon_none);
	}

	@Override
	protected String fetch(String waypointId) {
		sResultSet result = null;
		// Any exception is printed and leaves result null, so a failed request reads as no
		// thumbnail.
		try {
			result = new HikeWayPointHandler().GetWayPointThumbImage_V1(waypointId,
					SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result == null ? null : result.getRetValue();
	}
}
