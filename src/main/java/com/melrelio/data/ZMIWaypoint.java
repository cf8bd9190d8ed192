package com.melrelio.data;

import com.google.android.maps.GeoPoint;
import com.melrelio.vo.Waypoint;
import com.melrelio.vo.ZMID;

/**
 * get_position returns a Maps GeoPoint in integer microdegrees.
 */
public interface ZMIWaypoint {
	/**
	 * 
	 * @return Waypoint ID
	 */
	public ZMID get_key();
	
	/**
	 * 
	 * @return Waypoint 타이틀
	 */
	public String get_title();
	
	/**
	 * 
	 * @return Waypoint 위치
	 */
	public GeoPoint get_position();
	
	/**
	 * 
	 * @return Waypoint 자신
	 */
	public ZMIWaypoint get_waypoint();
	
	/**
	 * 
	 * @return Waypoint의 포토
	 */
	public ZMIPhoto get_photo();
	
	/**
	 * waypoint의 photos의 데이터를 반환
	 */
	public ZMIPhoto first_photo();
	/**
	 * Each photo comes back as a ZMIPhoto with its ZMID key.
	 */
	public ZMIPhoto next_photo();

	/**
	 * 
	 * @param waypoint : 저장할 waypoint
	 */
	public void saveNewWaypoint(Waypoint waypoint);
	
}
