/*
 * Looks up one waypoint record by id through a new handler, adding a fresh timestamp and checksum;
 * any exception is printed and the method returns null.
 */
package com.melrelio.soapwrapper;

import com.melrelio.soap.hike.waypoint.HikeWayPointHandler;
import com.melrelio.soap.hike.waypoint.WayPointInfoResultSet;
import com.melrelio.util.SoapUtil;

public class WaypointWrapper {
	
	public static WayPointInfoResultSet GetWayPointInfoFromWayPointID_V1(String waypointId){
		
		WayPointInfoResultSet info = null;
		HikeWayPointHandler handler = new HikeWayPointHandler();
		try {
			info = handler.GetWayPointInfoFromWayPointID_V1(waypointId,
					SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

}
