/*
 * Integer codes for the four record kinds: group, route, waypoint and photo.
 */
package com.melrelio.vo;

public class TableType {
	public static final int GROUP = 1;
	public static final int ROUTE = 2;
	public static final int WAYPOINT = 3;
	public static final int PHOTO = 4;
}
