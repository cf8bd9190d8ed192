/*
 * Map event callbacks: the three void callbacks each receive the ZMIMapControl involved,
 * map_moved_to also gets a Boundary, and isFirstComputeScroll maps one GeoPoint to another.
 */
package com.melrelio.map;

import com.google.android.maps.GeoPoint;
import com.melrelio.vo.Boundary;

public abstract interface ZMLMapControl{
	public abstract void map_going_to_move(ZMIMapControl map_control);
	public abstract void map_loaded(ZMIMapControl map_control);
	public abstract void map_moved_to(Boundary boundary,ZMIMapControl map_control);
	public abstract GeoPoint isFirstComputeScroll(GeoPoint gpCurrent);
}
