/*
 * Fetches a group's route record and a route's thumbnail result; each call creates its own handler
 * and adds a fresh timestamp and checksum.
 */
package com.melrelio.soapwrapper;

import com.melrelio.soap.hike.route.HikeRouteHandler;
import com.melrelio.soap.hike.route.RouteInfoResultSet;
import com.melrelio.soap.hike.route.sResultSet;
import com.melrelio.util.SoapUtil;

public class RouteWrapper {
	
	public static RouteInfoResultSet getRouteInfoFromGroupID_V1(String groupId){
		RouteInfoResultSet info = null;
		HikeRouteHandler handler = new HikeRouteHandler();
		try {
			// Takes a group id while getRouteThumbImage_V1 takes a route id; an exception leaves
			// the result null.
			info = handler.GetRouteInfoFromGroupID_V1(groupId, 
					SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
		
	}
	
	public static sResultSet getRouteThumbImage_V1(String routeId){
		sResultSet info = null;
		HikeRouteHandler handler = new HikeRouteHandler();
		try {
			info = handler.GetRouteThumbImage_V1(routeId, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
		
		
	}
	
	


}
