/*
 * Names a route by a ZMID id and a title and keeps its points as an ordered list of Google Maps
 * GeoPoints.
 */
package com.melrelio.vo;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;

public class Route {
	ZMID id;
	String title;
	ArrayList<GeoPoint> routePointList = new ArrayList<GeoPoint>();
	
	/**
	 * The passed list replaces the empty default and is kept by reference, so a null argument
	 * leaves routePointList null and later caller edits show here.
	 */
	public Route(ZMID id, ArrayList<GeoPoint> routePointList, String title) {
		super();
		this.id = id;
		this.routePointList = routePointList;
		this.title = title;
	}
	public ZMID getId() {
		return id;
	}
	public void setId(ZMID id) {
		this.id = id;
	}
	public ArrayList<GeoPoint> getRoutePointList() {
		return routePointList;
	}
	public void setRoutePointList(ArrayList<GeoPoint> routePointList) {
		this.routePointList = routePointList;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
		
}
