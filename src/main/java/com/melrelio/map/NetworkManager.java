/*
 * Wraps the hiking route and waypoint SOAP handlers in three calls. Each call turns its arguments
 * into strings and adds a timestamp and checksum from SoapUtil. If an exception occurs, the call
 * prints its stack trace and returns null, so callers must check for null.
 */
package com.melrelio.map;

import android.graphics.Rect;

import com.melrelio.soap.hike.route.HikeRouteHandler;
import com.melrelio.soap.hike.route.RouteInfoResultSet;
import com.melrelio.soap.hike.route.RouteListResultSet;
import com.melrelio.soap.hike.waypoint.HikeWayPointHandler;
import com.melrelio.soap.hike.waypoint.WayPointListResultSet;
import com.melrelio.util.SoapUtil;
import com.melrelio.vo.GCell;

public class NetworkManager {
	public RouteListResultSet getRouteListInBounray(Rect rect) {
		HikeRouteHandler hikeRouteHandler;
		
		// lod is the latitude span in degrees, so top 37,600,000 and bottom 37,400,000 give 0.2.
		// Each bound is likewise divided by one million and sent in the order top, left, bottom,
		// right.
		String lod = Double.toString(Math.abs((double)(rect.top - rect.bottom) / 1000000));
		RouteListResultSet routeListResultSet = null;
		try {
			hikeRouteHandler = new HikeRouteHandler();
			
			routeListResultSet =
				hikeRouteHandler.GetRouteListFromScope_V1(Double.toString((double)rect.top / 1000000), 
										   Double.toString((double)rect.left / 1000000), 
										   Double.toString((double)rect.bottom / 1000000), 
										   Double.toString((double)rect.right / 1000000), 
										   lod, "",
										   SoapUtil.getTimeStamp(),
										   SoapUtil.getCheckSum());

		} catch (Exception e) {
			e.printStackTrace();
		} 

		return routeListResultSet;
	}
	
	public RouteInfoResultSet getRouteData(String RouteCode) {
		HikeRouteHandler hikeRouteHandler;
	
		RouteInfoResultSet routeInfoResultSet = null;
		try {
			hikeRouteHandler = new HikeRouteHandler();
			
			routeInfoResultSet = 
				hikeRouteHandler.GetRouteData_V1(RouteCode, 
									"20", 
									SoapUtil.getTimeStamp(),
									SoapUtil.getCheckSum());

		} catch (Exception e) {
			e.printStackTrace();
		} 

		return routeInfoResultSet;
	}
	
	public WayPointListResultSet gethWayPointListFromCellID_V1(String lod, GCell cell) {
		// The handler is built outside the try, so an exception from its constructor reaches the
		// caller instead of producing null.
		HikeWayPointHandler mHikeWayPointHandler = new HikeWayPointHandler();
		

		WayPointListResultSet waypointListResultSet = null;
		try {
			
			// The cell's three integers are sent as strings in the order getD, getX, getY,
			// followed by lod.
			waypointListResultSet = mHikeWayPointHandler
							.GethWayPointListFromCellID_V1(Integer.toString(cell.getD()), Integer.toString(cell.getX()), Integer.toString(cell.getY()), lod,"", SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());

		} catch (Exception e) {
			e.printStackTrace();
		} 

		return waypointListResultSet;
	}

}
