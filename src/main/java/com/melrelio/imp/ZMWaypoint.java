/*
 * Carries the id of one waypoint plus a database helper for the local "zeroone" database. get_key
 * returns the id passed to the constructor. get_photo and next_photo both return the same zmiPhoto
 * field, and get_waypoint returns the zmiWaypoint field.
 */
package com.melrelio.imp;

import android.content.Context;

import com.google.android.maps.GeoPoint;
import com.melrelio.data.ZMDBHelper;
import com.melrelio.data.ZMIPhoto;
import com.melrelio.data.ZMIWaypoint;
import com.melrelio.vo.Waypoint;
import com.melrelio.vo.ZMID;

public class ZMWaypoint implements ZMIWaypoint {

	private ZMID zmid;
	private Context context;
	private ZMDBHelper helper;
	ZMIPhoto zmiPhoto;
	ZMIWaypoint zmiWaypoint;
	
	public ZMWaypoint(ZMID zmid, Context context)
	{
		this.zmid = zmid;
		this.context = context;
		this.helper = new ZMDBHelper(context, "zeroone", null, 1);
	}	
	
	@Override
	public ZMIPhoto first_photo() {
		return null;
	}

	@Override
	public ZMIWaypoint get_waypoint() {
		return zmiWaypoint;
	}


	@Override
	public void saveNewWaypoint(Waypoint waypoint) {
		
	}


	@Override
	public ZMID get_key() {
		return zmid;
	}

	@Override
	public GeoPoint get_position() {
		return null;
	}
	@Override
	public String get_title() {
		return null;
	}

	@Override
	public ZMIPhoto get_photo() {
		return zmiPhoto;
	}

	@Override
	public ZMIPhoto next_photo() {
		return zmiPhoto;
	}

	
}
