/*
 * Declares one callback that maps a current GeoPoint to an end-animation center.
 */
package com.melrelio.map;

import com.google.android.maps.GeoPoint;

public abstract interface ZMLMapAnimation{

	abstract public GeoPoint getEndAnimationCenter(GeoPoint gpCurrent);

}
