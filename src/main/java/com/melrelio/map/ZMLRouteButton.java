/*
 * Route listener contract with touch callbacks for one ZMID and a name or for a list of ZMIDs,
 * plus a clipping callback.
 */
package com.melrelio.map;

import android.graphics.Point;

import com.melrelio.vo.ZMID;

import java.util.ArrayList;

public abstract interface ZMLRouteButton {
	public abstract void rout_touch(ZMID route_id, String name, Point po);
	public abstract void routeTouch(ArrayList<ZMID> routeID, Point pt);
	public abstract void obj_clipped(ZMID route_id);
}
