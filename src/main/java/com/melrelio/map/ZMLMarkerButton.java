/*
 * Marker listener contract with touch and clipping callbacks keyed by ZMID, plus an add_marker
 * whose parameters match ZMIMapControl.add_marker, including a further ZMLMarkerButton.
 */
package com.melrelio.map;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;

import com.melrelio.vo.ZMID;

public abstract interface ZMLMarkerButton {
	public abstract void marker_touch(ZMID marker_id, String name, Point point);
	public abstract void obj_clipped(ZMID marker_id);
	public abstract void add_marker(int selectType, String text, Drawable normalImg, Drawable pressedImg, int zPosition, Location location, String info, ZMLMarkerButton l);
}
