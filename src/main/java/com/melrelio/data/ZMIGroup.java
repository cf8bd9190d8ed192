/*
 * A group is identified by its key and holds one route. Waypoints are read by calling
 * first_waypoint, then next_waypoint.
 */
package com.melrelio.data;

import com.melrelio.vo.Waypoint;
import com.melrelio.vo.ZMID;

import java.util.ArrayList;

public interface ZMIGroup {
	/**
	 * 
	 * @return 그룹 ID
	 */
	public ZMID get_key();
	
	/**
	 * 
	 * @return 그룹 Route 정보
	 */
	public ZMIRoute get_route();

	public ArrayList<Waypoint> first_waypoint();
	public ZMIWaypoint next_waypoint();
	
	public boolean existWaypoint();
}
